/*
 * Runs off the UI thread to fetch one AdSame ad. It fills the adapter's URL format with the space
 * id, size, device id, location, IP, network type and encoded maker and model, issues a GET, and
 * hands the reply to the adapter's parser. On a successful parse it posts AdsameShowAdTask to the
 * config handler; otherwise it reports failure.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

/**
 * 请求的线程任务
 * 
 * 
 */
final class AdsameRequestTask implements Runnable {
	private AdsameApiAdapter adapter;

	private String spaceId;

	public AdsameRequestTask(AdsameApiAdapter adapter, String spaceId) {
		this.adapter = adapter;
		this.spaceId = spaceId;
	}

	@Override
	public void run() {
		L.i("AdsMOGO SDK", "AdSame API request Ad");
		// Coordinates stay "0" unless the config value splits into at least two comma parts:
		// "39.9,116.4" gives latitude 39.9 and longitude 116.4, while "39.9" keeps both at 0.
		String latitude = "0";
		String longitude = "0";
		String latitudeAndlongitude = adapter.configCenter
				.getLatitudeAndlongitude();
		if (!TextUtils.isEmpty(latitudeAndlongitude)) {
			String[] codes = latitudeAndlongitude.split(",");
			if (codes.length > 1) {
				latitude = codes[0];
				longitude = codes[1];
			}
		}
		// The format receives longitude before latitude, and the float width and height are
		// truncated to int, so 320.0 becomes 320.
		String adsUrl = String.format(adapter.adUrlFormat, spaceId,
				(int) adapter.adWidth, (int) adapter.adHeight,
				GetUserInfo.getAndroidId(adapter.activity), longitude,
				latitude, AdsameApiAdapter.getLocalIp(adapter, adapter.activity),
				AdsameApiAdapter.getNetworkType(adapter, adapter.activity),
				AdsameApiAdapter.urlEncode(Build.MANUFACTURER),
				AdsameApiAdapter.urlEncode(Build.MODEL));
		L.i("AdsMOGO SDK", "request url :" + adsUrl);
		WeatherNetWorkHelper netWorkHelper = new WeatherNetWorkHelper();
		String callback = netWorkHelper.getContentByGetType(adsUrl);
		if (adapter.parseAdJson(callback)) {
			Handler handler = adapter.configInterface.getHandler();
			if (handler != null) {
				handler.post(new AdsameShowAdTask(adapter, (byte) 0));
				return;
			}
		}
		adapter.notifyResult(false, adapter.webView);
	}

}
