/*
 * Background request for one ad. It reads the section id and secret key from the ration key JSON
 * and builds the request URL from device, network and screen details. It then fetches the ad HTML
 * with a GET. Each failure it checks for reports adapter.sendResult(false, null) and stops. A
 * non-empty page is posted to the adapter's Handler inside the show task, which loads it into the
 * adapter.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;

import org.json.JSONObject;

//Leadbolt请求广告数据的线程
final class LeadboltRequestTask implements Runnable {

	private LeadboltAdapter adapter;

	LeadboltRequestTask(LeadboltAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void run() {
		String sectionId = null;
		String secretKey = null;
		try {
			// The key must be a JSON object holding both fields. getString throws when a field is
			// missing, and the catch then ends the request as failed.
			JSONObject jsonObject = new JSONObject(adapter.getRation().key);
			sectionId = jsonObject.getString("section_id");
			secretKey = jsonObject.getString("secret_key");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Leadbolt api get key err:"+e);
			adapter.sendResult(false, null);
			return;
		}
		// Fields that are present but empty fail the same way as missing ones.
		if (TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(secretKey)) {
			adapter.sendResult(false, null);
			L.e("AdsMOGO SDK", "Leadbolt api key is null");
			return;
		}
		String ip = GetUserInfo.getIpAddress();
		String userAgent = adapter.userAgent;
		int[] wh = WeatherScreenCalc.getWidthAndHeight(adapter.activity);
		String screenWidth = "";
		String screenHeight = "";
		// Width and height are filled in only when the calculator returns at least two values.
		// Otherwise both are sent as empty strings.
		if (wh.length > 1) {
			screenWidth = "" + wh[0];
			screenHeight = "" + wh[1];
		}
		String device_id = GetUserInfo.getIDByMAC(adapter.activity);
		String os_version = Build.VERSION.RELEASE;
		String imei = GetUserInfo.getImei(adapter.activity);
		// Only a network type of "2" is sent as Wifi; any other value is sent as Carrier.
		String network = GetUserInfo.getNetworkType(adapter.activity)
				.equals("2") ? "Wifi" : "Carrier";
		String brand = LeadboltAdapter.urlEncode(Build.MANUFACTURER);
		String device = LeadboltAdapter.urlEncode(Build.MODEL);
		// The argument order must match the placeholders in requestUrlFormat. The ad size is fixed
		// at 320 by 50, and the model string is passed twice.
		String url = String.format(adapter.requestUrlFormat, 
				sectionId, secretKey, ip, userAgent, "320", "50",
				"xhtml", screenWidth, screenHeight, "Text,Image", "2", device_id,
				os_version, device, network, brand, device, imei);
		// 日志中不输出secret_key
		L.i("AdsMOGO SDK", "Leadbolt api reurl:"+url.replace(secretKey, "***"));
		// The helper uses the adapter's TIMEOUT_TIME. A null or empty result below counts as no
		// ad.
		WeatherNetWorkHelper netWorkHelper = new WeatherNetWorkHelper(LeadboltAdapter.TIMEOUT_TIME);
		String htmlStr = netWorkHelper.getContentByGetType(url);
		L.i("AdsMOGO SDK", "Leadbolt api htmlStr:"+htmlStr);
		if (TextUtils.isEmpty(htmlStr)) {
			adapter.sendResult(false, null);
			L.e("AdsMOGO SDK", "Leadbolt api htmlStr is null");
			return;
		}
		// Loading the HTML is posted to the Handler rather than done here, so the web view is
		// touched on the Handler's thread.
		Handler handler = adapter.configInterface.getHandler();
		if (handler != null) {
			handler.post(new LeadboltShowTask(adapter, htmlStr));
		} else {
			adapter.sendResult(false, null);
			L.e("AdsMOGO SDK", "Leadbolt api handler is null");
		}
	}
}
