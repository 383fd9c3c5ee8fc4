package cn.drarito.weather.itl;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;

/**
 * Sends one interstitial count to the ins. server: url type 1 and 2 are requests, 3 a show
 * chance, 4 an impression, 5 a click; then the third-party impression or click URLs.
 */
final class CountReportTask implements Runnable {
	private WeatherInterstitialCount count;
	private Context context;

	CountReportTask(WeatherInterstitialCount count, Context context) {
		this.count = count;
		this.context = context;
	}

	@Override
	public final void run() {
		if (count == null || count.getNidAndType() == null || count.getNidAndType().isEmpty()) {
			return;
		}
		String path;
		List thirdParty = null;
		switch (count.getUrlType()) {
		case 3:
			path = WeatherRequestDomain.fourthFullChncUrl;
			break;
		case 4:
			path = WeatherRequestDomain.fourthFullImpUrl;
			thirdParty = count.getImpList();
			break;
		case 5:
			path = WeatherRequestDomain.fourthFullClkUrl;
			thirdParty = count.getClickList();
			break;
		default:
			path = WeatherRequestDomain.fourthFullReqUrl;
			break;
		}
		StringBuilder nidAndTypes = new StringBuilder();
		for (Iterator it = count.getNidAndType().keySet().iterator(); it.hasNext();) {
			nidAndTypes.append(it.next());
			if (it.hasNext()) {
				nidAndTypes.append(",");
			}
		}
		String thirdDomain = count.getThirdDomain() != null ? count.getThirdDomain() : WeatherRequestDomain.getThirdDomain();
		String url = WeatherRequestDomain.firstFullUrlDomain + WeatherRequestDomain.getSecondDomain() + thirdDomain + path
				+ String.format(WeatherRequestDomain.fifthFullUrl, count.getV(), count.getAid(), nidAndTypes,
						count.getAdtype(), count.getCn(), count.getUuid(), count.getMac(), count.getImei(),
						count.getAndroidId(), "");
		WeatherNetWorkHelper helper = new WeatherNetWorkHelper();
		L.i("AdsMOGO SDK", "interstitial count " + url + " code:" + helper.getStatusCodeByGetType(url));
		if (thirdParty != null) {
			for (int i = 0; i < thirdParty.size(); i++) {
				helper.getStatusCodeByGetType((String) thirdParty.get(i));
			}
		}
	}
}
