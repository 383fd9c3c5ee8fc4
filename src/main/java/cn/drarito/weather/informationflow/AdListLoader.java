/*
 * Loads the ad list for a WeatherInformationFlow and reports the outcome through the owner's
 * listener. It posts to a randomly chosen configuration domain, then replaces the owner's adList
 * with the parsed result. It then calls onSuccess only when that list is non-null and non-empty;
 * in every other case it calls onError. The callbacks run on the thread executing this task.
 */
package cn.drarito.weather.informationflow;

import android.app.Activity;
import android.text.TextUtils;

import cn.drarito.weather.informationflow.util.DeviceInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.informationflow.util.WeatherRequestDomain;

import java.util.Random;

final class AdListLoader implements Runnable {
	private WeatherInformationFlow owner;
	private Activity activity;
	private String appId;
	private int adCount;
	private int width;
	private int height;
	private int adType;
	private boolean needInfo;

	public AdListLoader(WeatherInformationFlow flow, Activity activity, String appId, int adCount, int width, int height, int adType,
			boolean needInfo) {
		owner = flow;
		this.activity = activity;
		this.appId = appId;
		this.adCount = adCount;
		this.width = width;
		this.height = height;
		this.adType = adType;
		this.needInfo = needInfo;
	}
	@Override
	public final void run() {
		String urlServer = (String) WeatherRequestDomain.getDomainList().get(Math.abs(new Random().nextInt()) % WeatherRequestDomain.getDomainList().size());
		// The nine path segments are filled in order with the constant 315, app id, ad count, "2",
		// device tag, width, height, ad type and the needInfo flag.
		String urlTemplate = "http://cfg." + WeatherRequestDomain.getDomainPrefix() + urlServer + "/adlist/%s/%s/%s/%s/%s/%s/%s/%s/%s";
		// The flag goes into the URL as 1 or 0, while the boolean itself is kept to tell
		// parseListJson which fields each entry carries.
		int needInfo = this.needInfo ? 1 : 0;
		String adlistUrl = String.format(urlTemplate, 315, appId, adCount, "2", DeviceInfo.getDeviceTag(activity), width, height, adType, needInfo);
		L.d("AdsMOGO SDK", "InformationFlowUtil adlist url>>>> " + adlistUrl);
		String json = owner.postForBody(adlistUrl);
		L.i("AdsMOGO SDK", "getlist josn>>>>>>\n" + json);
		if (!TextUtils.isEmpty(json)) {
			// adList is overwritten even when parsing fails, so a failed parse leaves it null and
			// getAd then reports onADError.
			owner.adList = owner.parseListJson(json, this.needInfo);
			if (owner.listener != null) {
				if (owner.adList == null || owner.adList.size() <= 0) {
					owner.listener.onError();
				} else {
					owner.listener.onSuccess();
				}
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onError();
			}
			L.e("AdsMOGO SDK", "json is null");
		}
	}
}
