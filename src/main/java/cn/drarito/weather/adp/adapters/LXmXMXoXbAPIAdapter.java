/*
 * Requests a 320x50 banner from an ad-serving HTTP endpoint and turns its JSON reply into a
 * response object for display in a WebView. handle pulls the activity, scheduler and config center
 * through weak references, accepts only config ad type 2, starts a timeout timer and schedules a
 * LmMobBannerRequestTask. parseResponse fills adResponse with the status, type, click URL, beacon
 * list and an image or text field picked by type. loadHtml builds the WebView for a page. Every
 * failure, and the timer through requestTimeOut, ends in notifyResult, which reports once and then
 * clears the listener.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.LXmXMXoXb;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LXmXMXoXbAPIAdapter extends WeatherAdapter {
	Activity activity;
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	private double heightPx;
	private double widthPx;
	private double density;
	/**
	 * Nine %s slots, in order: accountId, adunit, bundleid, uid, minprice, adformat, ua, height,
	 * width. returnformat, pv and page are fixed. The ua value should already be URL-encoded, as
	 * getDeviceUserAgent returns it.
	 */
	static String adUrlFormat = "http://adserving.immob.cn/squeryad?accountId=%s&adunit=%s&bundleid=%s&uid=%s&minprice=%s&adformat=%s&ua=%s&height=%s&width=%s&returnformat=2&pv=2.2s&page=0";
	LXmXMXoXb adResponse;
	WebView webView;
	int adType = 2;
	int adWidth = 320;
	int adHeight = 50;

	public LXmXMXoXbAPIAdapter(WeatherConfigInterface weatherConfigInterface, Ration ration) {
		super(weatherConfigInterface, ration);
	}

	/**
	 * Joins manufacturer, model, "android" and release with slashes, then URL-encodes the result.
	 * For example "Maker/M1/android/4.4" becomes "Maker%2FM1%2Fandroid%2F4.4".
	 */
	static String getDeviceUserAgent() {
		return encodeUtf8(new StringBuffer().append(Build.MANUFACTURER + "/").append(Build.MODEL + "/").append("android/")
				.append(Build.VERSION.RELEASE).toString());
	}

	/**
	 * The status checked here is the statuscode field inside the JSON body, not the HTTP status. A
	 * non-200 value fails before any other field is read.
	 */
	static void parseResponse(LXmXMXoXbAPIAdapter adapter, String json) {
		if(TextUtils.isEmpty(json)) {
			L.w("AdsMOGO SDK", "LmMob request Fail at json is null");
			adapter.notifyResult(false, null);
			return;
		}
		try {
			L.w("AdsMOGO SDK", json);
			JSONObject object = new JSONObject(json);
			adapter.adResponse = new LXmXMXoXb();
			adapter.adResponse.setStatuscode(object.getInt("statuscode"));
			if(adapter.adResponse.getStatuscode() != 200) {
				L.w("AdsMOGO SDK", "LmMob request Fail at statuscode:" + adapter.adResponse.getStatuscode());
				adapter.notifyResult(false, null);
				return;
			}
			adapter.adResponse.setType(object.getInt("type"));
			JSONObject camp = object.getJSONObject("data").getJSONObject("camp1");
			adapter.adResponse.setClickurl(camp.getString("clickurl"));
			JSONObject beacon = camp.getJSONObject("beacon");
			int beaconNum = beacon.getInt("beaconnum");
			Vector<String> beacons = new Vector<String>();
			// Beacons are keyed from 1: a beaconnum of 3 reads beacon1, beacon2 and beacon3. A
			// missing key throws and is reported as a failure below.
			for(int index = 0; index < beaconNum; index++) {
				beacons.add(beacon.getString("beacon" + (index + 1)));
			}
			adapter.adResponse.setBeacon(beacons);
			// Types 2 and 5 take content.imgurl, type 8 stores content.iconurl in the same imgurl
			// field, and type 3 takes content.txt; any other type fails.
			switch (adapter.adResponse.getType()) {
				case 2:
				case 5:
					adapter.adResponse.setImgurl(camp.getJSONObject("content").getString("imgurl"));
					break;
				case 3:
					adapter.adResponse.setTxt(camp.getJSONObject("content").getString("txt"));
					break;
				case 8:
					adapter.adResponse.setImgurl(camp.getJSONObject("content").getString("iconurl"));
					break;
				default:
					L.w("AdsMOGO SDK", "LmMob type error");
					adapter.notifyResult(false, null);
					break;
			}
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "LmMob analysis json Fail :" + e);
			adapter.notifyResult(false, null);
		}
	}

	/**
	 * Success is reported only when the config ad type is 2. In every case that gets past the
	 * activity and listener checks, the listener is cleared, so later calls do nothing.
	 */
	final void notifyResult(boolean result, ViewGroup viewGroup) {
		shoutdownTimer();
		if(activity == null || activity.isFinishing()) {
			return;
		}
		if(adsMogoCoreListener == null) {
			return;
		}
		if(!result) {
			adsMogoCoreListener.requestAdFail(viewGroup);
		}else {
			if(configCenter.getAdType() == 2) {
				// The density-scaled sizes are doubles and are truncated to int here.
				adsMogoCoreListener.requestAdSuccess(viewGroup, 46, (int)widthPx, (int)heightPx);
			}
		}
		adsMogoCoreListener = null;
	}

	/**
	 * Does nothing without an activity. Otherwise it replaces webView with a new one that runs
	 * JavaScript, may open windows automatically and shows no scrollbars.
	 */
	static void loadHtml(LXmXMXoXbAPIAdapter adapter, String html) {
		if(adapter.activity == null) {
			return;
		}
		adapter.webView = new WebView(adapter.activity);
		adapter.webView.getSettings().setJavaScriptEnabled(true);
		adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		adapter.webView.setHorizontalScrollBarEnabled(false);
		adapter.webView.setVerticalScrollBarEnabled(false);
		adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		adapter.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		adapter.webView.setWebViewClient(new LmMobWebViewClient(adapter, (byte) 0));
	}

	final void onAdClicked() {
		// Clicks count only for config ad type 2 and while the core reference is still live.
		if(configCenter.getAdType() != 2) {return;}
		if(adsMogoCoreReference == null) {return;}
		WeatherCore mWeatherCore = adsMogoCoreReference.get();
		if(mWeatherCore == null) {return;}
		mWeatherCore.countClick(getRation());
	}
	

	@Override
	public void clearCache() {
		// Clears the view and drops the reference so a later request builds a fresh WebView.
		if(webView != null) {
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "LmMob Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
	
		// Any null in the chain of config, activity reference, activity, scheduler and config
		// center ends handle silently, with no timer and no result.
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface != null) {
			WeakReference<Activity> weakReference = configInterface.getActivityReference();
			if(weakReference != null) {
				activity = weakReference.get();
                if(activity != null) {
                	WeatherScheduler adsMogoScheduler = configInterface.getScheduler();
                	if(adsMogoScheduler != null) {
                		configCenter = configInterface.getWeatherConfigCenter();
                		if(configCenter != null) {
                			if(configCenter.getAdType() == 2) {
                				startTimer(TIMEOUT_TIME + 8000);
                				adType = 2;
                				adWidth = 320;
                				adHeight = 50;
                				density = WeatherScreenCalc.getDensity(activity);
                				heightPx = WeatherScreenCalc.convertToScreenPixels(50, density);
                				widthPx = WeatherScreenCalc.convertToScreenPixels(320, density);
                				// A true return from schedule is taken as rejection, so failure is
                				// reported at once.
                				boolean rejectTask = adsMogoScheduler.schedule(new LmMobBannerRequestTask(this, getRation()), 0, TimeUnit.SECONDS);
                				if(rejectTask) {
                					notifyResult(false, null);
                				}
                			}else {
                				L.e("AdsMOGO SDK", "nonsupport type");
                				notifyResult(false, null);
                			}
                		}
                	}
				}
			}
		}
	
	}

	@Override
	public void onPageComplete() {
		onAdClicked();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "LmMbob API time out");
		notifyResult(false, webView);
	}
	/**
	 * Falls back to the unencoded value if UTF-8 is reported unsupported.
	 */
	static String encodeUtf8(String val) {
		try {
			return URLEncoder.encode(val, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// fall back to the unencoded value
		}
		return val;
	}
}
