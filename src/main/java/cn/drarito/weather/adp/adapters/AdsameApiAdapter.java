package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Adsame (type 108) banner over its API: asks the ad server for an image ad of the ration's space
 * id, shows it in a web view and opens its click URL.
 */
public class AdsameApiAdapter extends cn.drarito.weather.adapter.WeatherAdapter {
	/** space id, width, height, ANDROID_ID, longitude, latitude, ip, network, maker, model */
	String adUrlFormat = "http://api.adserver.example/adsame?spaceid=%s&w=%s&h=%s&androidid=%s&lon=%s&lat=%s&ip=%s&net=%s&maker=%s&model=%s";
	Activity activity;
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	WebView webView;
	String clickUrl;
	String imgUrl;
	double adWidth;
	double adHeight;

	public AdsameApiAdapter(WeatherConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getWeatherConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		adWidth = 320 * density;
		adHeight = 50 * density;
		startTimer();
		new Thread(new AdsameRequestTask(this, getRation().key)).start();
	}

	/** Reads the ad's image and click URLs; false when the reply holds no ad. */
	boolean parseAdJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			imgUrl = object.getString("imgurl");
			clickUrl = object.getString("clickurl");
			return imgUrl.length() > 0;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Adsame parse failed:" + e);
			return false;
		}
	}

	void notifyResult(boolean success, ViewGroup view) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
			return;
		}
		if (success) {
			adsMogoCoreListener.requestAdSuccess(view, getRation().type);
		} else {
			adsMogoCoreListener.requestAdFail(view);
		}
		adsMogoCoreListener = null;
	}

	void reportClick() {
		WeatherCore core = adsMogoCoreReference == null ? null : adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	static String getLocalIp(AdsameApiAdapter adapter, Context context) {
		try {
			int ip = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		} catch (Exception e) {
			return "";
		}
	}

	/** "wifi", "mobile" or "" without a network. */
	static String getNetworkType(AdsameApiAdapter adapter, Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void requestTimeOut() {
		notifyResult(false, webView);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return null;
	}

	/** The ad page's image load callbacks. */
	static class MyJavaScriptInterface {
		private AdsameApiAdapter adapter;

		MyJavaScriptInterface(AdsameApiAdapter adapter) {
			this.adapter = adapter;
		}

		@JavascriptInterface
		public void imageOnload() {
			Handler handler = adapter.configInterface.getHandler();
			handler.post(new AdsameSuccessTask(adapter, (byte) 0));
		}

		@JavascriptInterface
		public void imageOnError() {
			adapter.configInterface.getHandler().post(new Runnable() {
				public void run() {
					adapter.notifyResult(false, adapter.webView);
				}
			});
		}
	}
}
