/*
 * Banner adapter that fetches an ad from an HTTP API, renders it in a WebView and reports clicks
 * and outcomes. handle resolves the activity, scheduler and config center, refuses any ad type
 * other than 2, starts a timer, sizes a 320 by 50 banner in pixels, reads a browser user agent and
 * schedules ApiRequestTask. The static helpers parseAdJson, loadBannerWebView, openLink and
 * notifyRequestResult take the adapter as an argument and read or fill its fields, so they share
 * state through it. Reported outcomes go through finishRequest, which stops the timer and clears
 * the core listener after notifying it.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.AxPxIxAxD;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends WeatherAdapter {
	Activity activity;
	/**
	 * Shared by all instances and overwritten on each call to handle.
	 */
	static String userAgent = "";
	WebView webView;
	private static WebView userAgentWebView;
	WeatherConfigCenter configCenter;
	/**
	 * Ad parsed from the response; reportClick reads its id, so it has to be set before a click is
	 * reported.
	 */
	AxPxIxAxD adData;
	String sessionId;
	/**
	 * Template for the ad request; each %s placeholder takes one value, in the order of the query
	 * names.
	 */
	static String adUrlFormat = "http://api.adserver.example/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	/**
	 * Template for event reports, taking an event type, an app id and a session id.
	 */
	static String eventUrlFormat = "http://api.adserver.example/Event.mh?type=%s&appid=%s&sessionid=%s";
	String sdkVersion = "1.0.1";

	private double density;
	private double heightPx;
	private double widthPx;
	WeatherConfigInterface configInterface;
	/**
	 * Makes sure the server click event is sent at most once per adapter, while the core click
	 * count runs on every call.
	 */
	private boolean clickReported = false;
	
	/**
	 * Single shared thread for click reports, used by all adapter instances.
	 */
	public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);


	public APIAdapter(WeatherConfigInterface configInterface, Ration ration)
	{
		super(configInterface, ration);
	}

	/**
	 * Returns the value under key, or an empty string when the key is absent or cannot be read as
	 * a string.
	 */
	private static String getJsonString(JSONObject jsonObject, String key) {
		String result = "";
		try {
			if (jsonObject.has(key))
				result = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * If starting the in-app web view throws, the cache entry is removed, the link opens in the
	 * system browser, and the click is reported directly.
	 */
	static void openLink(APIAdapter adapter, Context context, String link) {
		SendClickSingleton.getInstance();
		String adapterKey = adapter.toString();
		try {
			// the in-app web view finds this adapter by its key to report the click
			SendClickSingleton.getCache().put(adapterKey, adapter);
			Intent intent = new Intent(context, WeatherWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", adapterKey);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			// fall back to the system browser
			SendClickSingleton.getCache().remove(adapterKey);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			adapter.reportClick();
		}
	}

	/**
	 * Builds adData from the response fields, defaulting missing strings to empty and missing ints
	 * to 0; empty input or invalid JSON ends the request as failed. Only failures are reported
	 * here.
	 */
	static void parseAdJson(APIAdapter adapter, String json) {
		if (TextUtils.isEmpty(json)) {
			L.w("AdsMOGO SDK", "API request Fail at json is null");
			adapter.finishRequest(false, null);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				adapter.adData = new AxPxIxAxD();
				adapter.adData.setId(getJsonString(jsonObject, "sid"));
				adapter.adData.setText(getJsonString(jsonObject, "ad_text"));
				adapter.adData.setImg(getJsonString(jsonObject, "ad_img"));
				adapter.adData.setLink_Url(getJsonString(jsonObject, "link_url"));
				adapter.adData.setApk(getJsonString(jsonObject, "apk"));
				adapter.adData.setType(getJsonInt(jsonObject, "ad_type"));
				adapter.adData.setLink_Type(getJsonInt(jsonObject, "link_type"));
			} catch (JSONException e) {
				L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
				adapter.finishRequest(false, null);
			}
		}
	}

	static void notifyRequestResult(APIAdapter adapter, boolean isSuccess, ViewGroup adView) {
		adapter.finishRequest(isSuccess, adView);
	}

	/**
	 * Stops the timer, then notifies the listener and clears it; on success it passes the pixel
	 * size computed in handle.
	 */
	private void finishRequest(boolean isSuccess, ViewGroup adView) {
		shoutdownTimer();

		if ((this.activity == null) || (this.activity.isFinishing())
				|| (this.adsMogoCoreListener == null))
			return;
		if (!isSuccess) {
			this.adsMogoCoreListener.requestAdFail(adView);
			this.adsMogoCoreListener = null;
			return;

		}else {
			this.adsMogoCoreListener.requestAdSuccess(adView, 66, (int) this.widthPx, (int) this.heightPx);
			this.adsMogoCoreListener = null;
		}

	}

	/**
	 * Returns 0 when the key is missing or its value cannot be read as an int.
	 */
	static int getJsonInt(JSONObject jsonObject, String key) {
		int result = 0;
		try {
			if (jsonObject.has(key))
				result = jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates a JavaScript-enabled WebView for the returned HTML and gives LinkWebViewClient the
	 * adapter, so link handling can reach it; without an activity nothing is created.
	 */
	static void loadBannerWebView(APIAdapter adapter, String html) {
		if (adapter.activity != null) {
			L.d("AdsMOGO SDK", "Serving API type: banner");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(33554432);
			adapter.webView.setWebViewClient(new LinkWebViewClient(adapter, (byte) 0));
		}
	}
	
	/**
	 * Counts the click with the core on every call, but sends the server click event only the
	 * first time, on the shared executor with no delay.
	 */
	public final void reportClick(){
		WeatherCore weatherCore = (WeatherCore)this.adsMogoCoreReference.get();
		if(weatherCore != null)
			weatherCore.countClick(getRation());
		if(this.clickReported) return;
		this.clickReported = true;
		executor.schedule(new ApiCountRunnable("2", this.sessionId, this.adData.id), 0, TimeUnit.MILLISECONDS);
	}
	
	
	@Override
	public void clearCache() {
		// Releases the banner WebView and nulls it, so a second clear does nothing.
		if (this.webView != null) {
			this.webView.clearView();
			this.webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "API Finished");
		// With the listener dropped, any later outcome is ignored by finishRequest.
		this.adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		
		// Each missing link in this chain ends handling without reporting anything and before any
		// timer starts.
		this.configInterface = (WeatherConfigInterface) this.adsMogoConfigInterfaceReference
				.get();
		if (this.configInterface == null) {
			return;
		}
		WeakReference activityReference = configInterface
				.getActivityReference();
		if (activityReference == null)
			return;
		this.activity = ((Activity) activityReference.get());
		if (this.activity == null)
			return;
		WeatherScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null) {
			return;
		}
		this.configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			return;
		}
		int adType = configCenter.getAdType();
		if(adType != 2)
		{
			L.e("AdsMOGO SDK", "nonsupport type");
			finishRequest(false, null);
			return;
		}
		// Allows 8000 ms beyond the base TIMEOUT_TIME for this request.
		startTimer(super.TIMEOUT_TIME + 8000);
		this.density = WeatherScreenCalc.getDensity(this.activity);
		// The 320 by 50 banner size is converted to pixels with the screen density; these values
		// are later passed to requestAdSuccess.
		this.heightPx = WeatherScreenCalc.convertToScreenPixels(50, this.density);
		this.widthPx = WeatherScreenCalc.convertToScreenPixels(320, this.density);
		
		
		this.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		
		// a throwaway WebView supplies the user agent for the ad request
		userAgentWebView = new WebView(this.activity);
		userAgent = (this.activity == null)?"":userAgentWebView.getSettings().getUserAgentString(); 
		userAgentWebView = null;
		getRation();
		
		ApiRequestTask rt = new ApiRequestTask(this);
		// A true result from schedule ends the request as failed.
		if(scheduler.schedule(rt, 0, TimeUnit.SECONDS))
		{
			finishRequest(false, null);
			return;
		}
		return;

	}

	@Override
	public void onPageComplete() {
		// A finished page load counts as the click, reported through reportClick.
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "API time out");
		// Reports failure with the current WebView, which is still null if no banner was loaded.
		finishRequest(false, webView);

	}
}
