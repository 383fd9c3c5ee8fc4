package cn.drarito.weather.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.net.URLEncoder;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;

/**
 * Requests the API ad (adUrlFormat with the device's parameters), parses it and shows it as an
 * html banner on the UI thread.
 */
final class ApiRequestTask implements Runnable {
	private APIAdapter adapter;

	ApiRequestTask(APIAdapter adapter) {
		this.adapter = adapter;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void run() {
		String[] screen = GetUserInfo.getScreenSize(adapter.activity).split("\\*");
		String url = String.format(APIAdapter.adUrlFormat, adapter.getRation().key, 320, 50,
				GetUserInfo.getImei(adapter.activity), GetUserInfo.getIDByMAC(adapter.activity), adapter.sdkVersion,
				GetUserInfo.getImsi(adapter.activity), GetUserInfo.getNetworkType(adapter.activity),
				GetUserInfo.getOperators(adapter.activity), encode(Build.MANUFACTURER),
				encode(Build.MODEL), Build.VERSION.RELEASE, screen[0], screen.length > 1 ? screen[1] : "",
				GetUserInfo.getLanguage(), encode(APIAdapter.userAgent), GetUserInfo.getCell(adapter.activity),
				GetUserInfo.getLac(adapter.activity), GetUserInfo.IsCanUseSdCard() ? "1" : "0",
				adapter.activity.getResources().getDisplayMetrics().density, GetUserInfo.getPackageName(adapter.activity),
				encode(GetUserInfo.getApplicationName(adapter.activity)), GetUserInfo.getAndroidId(adapter.activity));
		String json = new WeatherNetWorkHelper().getContentByGetType(url);
		L.d("AdsMOGO SDK", "API url:" + url + " json:" + json);
		APIAdapter.parseAdJson(adapter, json);
		if (adapter.adData == null || TextUtils.isEmpty(json)) {
			return;
		}
		final String html = TextUtils.isEmpty(adapter.adData.getImg())
				? "<a href='" + TextUtils.htmlEncode(adapter.adData.getLink_Url()) + "'>" + TextUtils.htmlEncode(adapter.adData.getText()) + "</a>"
				: "<a href='" + TextUtils.htmlEncode(adapter.adData.getLink_Url()) + "'><img width='100%' src='" + TextUtils.htmlEncode(adapter.adData.getImg()) + "'/></a>";
		Handler handler = adapter.configInterface.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				APIAdapter.loadBannerWebView(adapter, html);
			}
		});
	}
}
