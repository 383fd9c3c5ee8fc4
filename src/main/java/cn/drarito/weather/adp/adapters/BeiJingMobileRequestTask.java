/*
 * Runs the BeiJingMobile ad request off the UI thread. It collects device, carrier, network and
 * screen data, signs the parameters, issues a GET, checks the JSON status, parses the ad and turns
 * it into HTML by ad kind. The HTML is posted as BeiJingMobileLoadTask to the WebView's handler.
 * Every failure path, including any exception, ends in notifyResult(false, null) and stops.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

final class BeiJingMobileRequestTask implements Runnable {

	private BeiJingMobileApiAdapter adapter;

	BeiJingMobileRequestTask(BeiJingMobileApiAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void run() {
		try {
			// 数据拼装
			String key = adapter.getRation().key;
			String appName = "mogo";
			String plat = "3";// 平台
			String appid = key;
			String packageName = GetUserInfo
					.getPackageName(adapter.activity);
			String imei = GetUserInfo.getImei(adapter.activity);
			String client = "1";
			String opreator = GetUserInfo
					.getProvidersName(adapter.activity);
			// The carrier name maps to operator code 1, 2 or 3 for three known names, and to 4 for
			// any other name.
			if (opreator.equals("中国移动")) {
				opreator = "1";
			} else if (opreator.equals("中国联通")) {
				opreator = "2";
			} else if (opreator.equals("中国电信")) {
				opreator = "3";
			} else {
				opreator = "4";
			}
			String adspacetype = "1";
			String ip = GetUserInfo.getIpAddress();
			String os_version = android.os.Build.VERSION.RELEASE;

			// The requested ad size defaults to 480x700 and becomes 320x50 only for config ad type
			// 2.
			String aw = "480";
			String ah = "700";
			// 展示尺寸参数
			if (adapter.configCenter.getAdType() == 2) {
				aw = "320";
				ah = "50";
			}

			String timestamp = "" + new Date().getTime();
			String density = WeatherScreenCalc.getDensity(adapter.activity)
					+ ""; // 设备密度

			String pw = "";// 设备宽
			String ph = "";// 设备高

			int[] wh = WeatherScreenCalc.getWidthAndHeight(adapter.activity);

			// Screen width and height stay empty strings unless the helper returns at least two
			// values.
			if (wh.length > 1) {
				pw = wh[0] + "";
				ph = wh[1] + "";
			}

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("key", appName);
			params.put("plat", plat);
			params.put("appid", appid);
			params.put("packagename", packageName);
			params.put("uuid", imei);
			params.put("client", client);
			params.put("operator", opreator);
			params.put("adspacetype", adspacetype);

			params.put("ip", ip);
			params.put("os_version", os_version);
			params.put("aw", aw);
			params.put("ah", ah);
			params.put("timestamp", timestamp);
			params.put("density", density);
			params.put("pw", pw);
			params.put("ph", ph);

			// The sign is computed from the params map, and the same local values are then placed
			// into the URL.
			String sign = adapter.sign(params, appName);

			// The 17 arguments fill dispatchUrlFormat by position, so their order must match the
			// placeholders in that format.
			String requestUrl = String.format(adapter.dispatchUrlFormat,
					appName, plat, appid, packageName, imei, client, opreator,
					adspacetype, ip, os_version, aw, ah, timestamp, sign,
					density,pw,ph);
			L.d("AdsMOGO SDK", "BeiJingMobile api reurl:"
					+ requestUrl);

			WeatherNetWorkHelper apiHelper = new WeatherNetWorkHelper(
					BeiJingMobileApiAdapter.TIMEOUT_TIME);

			String htmlStr = apiHelper.getContentByGetType(requestUrl);

			L.i("AdsMOGO SDK", "BeiJingMobile api htmlStr:"
					+ htmlStr);

			// An empty body fails the request, and so does a JSON status other than "100". A body
			// that isn't JSON or lacks "status" throws into the catch below.
			if (TextUtils.isEmpty(htmlStr)) {
				adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK",
						"BeiJingMobile api htmlStr is null");
				return;
			} else {

				JSONObject jsonObject = new JSONObject(htmlStr);

				String status = jsonObject.getString("status");

				if (!status.equals("100")) {
					adapter.notifyResult(false, null);
					L.e(
									"AdsMOGO SDK",
									"BeiJingMobile api status is not 100  status == "
											+ status);
					return;
				}

			}
			// 解析广告
			adapter.mobileAd = BeiJingMobileApiAdapter.parseAd(htmlStr);
			String contentHtml = "";
			if (adapter.mobileAd != null) {
				contentHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
				// Case 1 needs both link and image, and adds a 320x50 linked image only for config
				// ad type 2; for other types the page is just the meta and style header. Case 2
				// needs icon and text and builds a coloured 320px text block. Case 3 replaces the
				// whole page with the ad's body. Case 4 needs an image. Any other kind fails.
				switch (adapter.mobileAd.getAd_type()) {

				case 1:
					// 图片广告
					if (TextUtils.isEmpty(adapter.mobileAd.getUrl())
							|| TextUtils.isEmpty(adapter.mobileAd.getImg())) {
						
						adapter.notifyResult(false, null);
						return;

					}
					if (adapter.configCenter.getAdType() == 2) {
						contentHtml += String
								.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
										htmlEncode(adapter.mobileAd.getUrl()),
										htmlEncode(adapter.mobileAd.getImg()));
					}

					break;

				case 2:
					// 文字广告
					if (TextUtils.isEmpty(adapter.mobileAd.getIconurl())
							|| TextUtils.isEmpty(adapter.mobileAd.getAdtext())) {
						adapter.notifyResult(false, null);
						return;
					}
					contentHtml += String
							.format("<div style='width:320px;height:50px;background-color:%s'><a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr></table></a></div>",
									htmlEncode("#"
											+ adapter.mobileAd.getBackgroundcolor()),
									htmlEncode(adapter.mobileAd.getIconurl()),
									htmlEncode(adapter.mobileAd.getAdtext()));
					break;
				case 3:
					// html广告
					if (TextUtils.isEmpty(adapter.mobileAd.getBody())) {
						adapter.notifyResult(false, null);
						return;
					}

					contentHtml = adapter.mobileAd.getBody();
					break;
				case 4:
					// 图片广告
					if (TextUtils.isEmpty(adapter.mobileAd.getImg())) {
						adapter.notifyResult(false, null);
						return;
					}

					contentHtml += String
							.format("<a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
									htmlEncode(adapter.mobileAd.getImg()));
					break;

				default:
					adapter.notifyResult(false, null);
					return;
				}
			} else {
				// 没有对应的的广告数据 通知分发器
				adapter.notifyResult(false, null);
				return;
			}

			// The handler comes from the WebView, so it is null while that view is not attached to
			// a window, and the request then fails.
			final Handler handler = adapter.webView.getHandler();
			if (handler != null) {
				handler.post(new BeiJingMobileLoadTask(adapter,contentHtml));
			} else {
				adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK",
						"BeiJingMobile api handler is null");
			}

		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK",
					"BeiJingMobile api RequestAd error : "
							+ e.getMessage());
			adapter.notifyResult(false, null);
		}

	}

	/**
	 * Escapes text for HTML, mapping null to an empty string.
	 */
	private static String htmlEncode(String value) {
		return value == null ? "" : TextUtils.htmlEncode(value);
	}
}
