/*
 * Prepares a banner sized 320 by 50 scaled by screen density, requested on a scheduler task and
 * rendered as HTML in a WebView. handle checks that the ad type is 2, starts an extended timer,
 * reads and encodes the default WebView user agent, works out the pixel size, then schedules an
 * AdfonicRequestTask holding this adapter. loadHtml builds the WebView from markup, and
 * notifyResult reports success with the computed size, or failure, to the core listener. activity,
 * userAgent, width, height and webView are fields shared between these steps.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class AXdXfXoXnXiXcAdapter extends WeatherAdapter {

	private WebView webView;
	private WebView tempWebView;
	private double density;
	private int width;
	private int height;
	Activity activity;
	WeatherConfigInterface configInterface;
	private WeatherConfigCenter configCenter;
	/**
	 * Stays empty until handle stores the URL-encoded default user agent.
	 */
	String userAgent = "";
	public AXdXfXoXnXiXcAdapter(WeatherConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
		L.v("AdsMOGO SDK", "AdfonicAdapter API start");
	}

	/**
	 * Always stops the timer, but reports only while the activity is alive and a listener remains;
	 * clearing the listener afterwards means only the first result is delivered.
	 */
	final void notifyResult(boolean finished, ViewGroup layout) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (!finished) {
				adsMogoCoreListener.requestAdFail(layout);
			} else {
				// Success passes the width and height worked out in handle.
				adsMogoCoreListener.requestAdSuccess(layout, 70,width,height);
			}
			adsMogoCoreListener=null;
		}
	}

	/**
	 * On UnsupportedEncodingException the input is returned unencoded; UTF-8 is a charset every
	 * Java platform must support.
	 */
	private static String encodeUrl(String url) {
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}

	final void reportClick() {
		// The click is counted only while the core is still reachable through its weak reference.
		WeatherCore core = (WeatherCore) adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	public final void loadHtml(String content) {
		// With null or empty content, or no activity, no WebView is built and webView keeps its
		// previous value.
		if (!TextUtils.isEmpty(content) && activity!=null) {
			// The prefix declares UTF-8 and removes all default padding and margins from the
			// markup.
			content = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style>"+content;
			webView = new WebView(activity);
			// Color.alpha(0) is 0, so the background is fully transparent.
			webView.setBackgroundColor(Color.alpha(0));
			webView.setWebViewClient(new AdfonicWebViewClient(this, (byte) 0));
			webView.getSettings().setJavaScriptEnabled(true);
			// A null base URL loads the markup with no page origin.
			webView.loadDataWithBaseURL(null, content, "text/html",
					"UTF-8", null);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		}
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView = null;
		}

	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
	}

	@Override
	public void handle() {
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null) {
			return;
		}
		WeakReference activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		WeatherScheduler scheduler = configInterface.getScheduler();
		if(scheduler==null){
			return;
		}
		configCenter = configInterface
				.getWeatherConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Any type other than 2 is reported as a failure straight away, with no timer started.
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
		} else {
			// This request gets 8000 more than the standard TIMEOUT_TIME.
			startTimer(TIMEOUT_TIME + 8000);
			density = WeatherScreenCalc.getDensity(activity);
			// A throwaway WebView is only created to read the default user agent
			tempWebView = new WebView(activity);
			this.userAgent = encodeUrl(tempWebView.getSettings()
					.getUserAgentString());
			tempWebView = null;
			// Both sides go through WeatherScreenCalc with the same density, so the banner keeps
			// its 320 to 50 ratio up to rounding.
			height = WeatherScreenCalc.convertToScreenPixels(50, density);
			width = WeatherScreenCalc.convertToScreenPixels(320, density);
			// The request task runs with zero delay on the config's scheduler.
			boolean result = scheduler.schedule(new AdfonicRequestTask(this, (byte) 0), 0L,
					TimeUnit.SECONDS);
			if (result == true) {
				notifyResult(false, null);
			} 
		}
	}

	@Override
	public void onPageComplete() {
		// Page completion is counted as a click on this adapter's ration.
		reportClick();
	}
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "adfonic time out");
		// Timeout reports failure with whatever webView exists at that moment, which may be null.
		notifyResult(false, webView);
	}

}
