/*
 * Requests a banner ad for config ad type 2 and renders the returned HTML in a WebView. handle()
 * stores the activity, starts a timeout, builds a URL-encoded user agent and a 320x50 size scaled
 * by screen density, then schedules LeadboltRequestTask. sendResult() stops the timer and reports
 * the outcome once to the listener. It then clears the listener, so later reports are ignored. The
 * activity field set in handle() is what loadAdHtml() and sendResult() check.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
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

public class LeadboltAdapter extends WeatherAdapter {
	/**
	 * Template with eighteen %s slots, filled in the order the parameters appear.
	 */
	String requestUrlFormat = "http://api.leadbolt.net"
                        +"/api/ad_feed?section_id=%s&secret_key=%s&client_ip=%s&user_agent=%s&width=%s&height=%s&format=%s&scr_w=%s&scr_h=%s&ad_type=%s&pf=%s&mac=%s&mac=%s&dev_mod=%s&dev_con=%s&dev_mnf=%s&dev_mod=%s&ph_imei=%s";
	
	private WeatherConfigCenter configCenter;
	WeatherConfigInterface configInterface;
	WebView webView;
	String userAgent;
	/**
	 * The banner size in screen pixels, derived from 320x50 using the device density.
	 */
	private double adWidth,adHeight;
	private double density;
	Activity activity;
	public LeadboltAdapter(WeatherConfigInterface adsMoGoConfigInterface, Ration ration) {
		super(adsMoGoConfigInterface, ration);
		L.i("AdsMOGO SDK", "start Leadbolt api");
	}

	/**
	 * Without an activity it returns without building a view or reporting any result.
	 */
	void loadAdHtml(String html){
		if(activity == null)
			return;
		webView = new WebView(activity);
		// The style block below is prepended to the HTML, ahead of the ad's own markup.
		webView.setBackgroundColor(2);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// prepend a UTF-8 charset declaration and reset default page margins
		webView.loadDataWithBaseURL(null,
				"<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style>"
				+ html, "text/html", "UTF-8", null);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new LeadboltWebViewClient(this, (byte) 0));
	}
	
	final void sendResult(boolean flag, final ViewGroup view){
		// The timer is stopped first, so a report from any path also cancels the pending timeout.
		shoutdownTimer();
		// If the activity is finishing, nothing is reported and the listener stays set.
		if(activity == null || activity.isFinishing())
			return;
		if(adsMogoCoreListener==null)
			return;
		if (!flag) {
			adsMogoCoreListener.requestAdFail(view);
		} else {
			// The sizes are truncated to int when passed on.
			adsMogoCoreListener.requestAdSuccess(view, 89, (int)adWidth, (int)adHeight);
		}
		// Clearing the listener makes the report one-shot; a later timeout or failure call does
		// nothing.
		adsMogoCoreListener = null;
	}
	
	static String urlEncode(String oldstr) {
		String newstr = oldstr;
		try {
			newstr = URLEncoder.encode(oldstr, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return newstr;
	}

	final void reportClick(){
		// Counts the click against this ration only while the WeatherCore is still reachable.
		WeatherCore core = (WeatherCore)adsMogoCoreReference.get();
		if(core!=null){
			core.countClick(getRation());
		}
	}

	@Override
	public void clearCache() {
		if(webView!=null){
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
		if (configInterface == null)
			return;
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null)
			return;
		activity = (Activity) activityReference.get();
		if (activity == null)
			return;
		WeatherScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null)
			return;
		
		configCenter = this.configInterface.getWeatherConfigCenter();
		if(configCenter == null)
			return;
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
		} else {
			startTimer(TIMEOUT_TIME+8*1000);
			// A throwaway WebView supplies the user agent, which is URL-encoded for the query
			// string.
			userAgent = urlEncode(new WebView(activity).getSettings().getUserAgentString());
			density = WeatherScreenCalc.getDensity(activity);
			adHeight = WeatherScreenCalc.convertToScreenPixels(50, density);
			adWidth = WeatherScreenCalc.convertToScreenPixels(320,density);
			boolean isSchedule = scheduler.schedule(new LeadboltRequestTask(this), 0L, TimeUnit.SECONDS);
			if(isSchedule){
				sendResult(false,null);
			}
		}
	}

	@Override
	public void onPageComplete() {
		// A finished page load is counted as a click.
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "Leadbolt time out");
		// Reports a failure with whatever WebView exists, which may be null.
		sendResult(false, webView);
	}
}
