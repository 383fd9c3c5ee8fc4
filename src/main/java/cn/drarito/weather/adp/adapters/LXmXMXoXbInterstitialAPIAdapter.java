/*
 * Fetches and shows a full-screen interstitial ad for config ad type 128 from an HTTP ad-serving
 * endpoint. handle() checks each dependency, stores configInterface and configCenter, starts a
 * timeout, sets the ad format and screen size, then schedules LmMobInterstitialRequestTask.
 * parseResponse() turns the server JSON into the response model, and loadAdHtml() builds the
 * WebView that showInterstitialAd() later puts into a ShowFullScreenDialog at three quarters of
 * the stored size. loadAdHtml, showInterstitialAd and reportClick read fields set by handle(), so
 * handle() must run first.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.ShowFullScreenDialog;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCore;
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

public class LXmXMXoXbInterstitialAPIAdapter extends WeatherAdapter {
	/**
	 * Template with nine %s slots, filled in order: accountId, adunit, bundleid, uid, minprice,
	 * adformat, ua, height, width; returnformat, pv and page are fixed.
	 */
	static String requestUrlFormat = "http://adserving.immob.cn"
                        +"/squeryad?accountId=%s&adunit=%s&bundleid=%s&uid=%s&minprice=%s&adformat=%s&ua=%s&height=%s&width=%s&returnformat=2&pv=2.2s&page=0";
	
	WeatherConfigCenter configCenter;
	WeatherConfigInterface configInterface;
	LXmXMXoXb response;
	WebView webView;
	/**
	 * Defaults of format 2 and 320x50; handle() replaces them with format 8 and the screen size
	 * for ad type 128.
	 */
	int adFormat=2, adWidth =320, adHeight=50;
	private ShowFullScreenDialog dialog;
	public LXmXMXoXbInterstitialAPIAdapter(WeatherConfigInterface adsMoGoConfigInterface, Ration ration) {
		super(adsMoGoConfigInterface, ration);
	}

	// URL-encoded "manufacturer/model/android/release" string
	static String getEncodedDeviceInfo() {
		// The slashes are encoded too, so they become %2F, and a space in the model becomes '+'.
		return urlEncode(new StringBuffer().append(Build.MANUFACTURER + "/").append(Build.MODEL + "/").append("android/")
				.append(Build.VERSION.RELEASE).toString());
	}
	
	static String urlEncode(String oldstr) {
		// Starts as the input so that the unencoded string is returned if UTF-8 encoding is
		// unsupported.
		String newstr = oldstr;
		try {
			newstr = URLEncoder.encode(oldstr, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return newstr;
	}

	/**
	 * Only failures are reported here; on success the parsed data stays in the response field and
	 * nothing is sent to the listener.
	 */
	void parseResponse(String json) {
		if(TextUtils.isEmpty(json)){
			L.w("AdsMOGO SDK", "LmMob request Fail at json is null");
			sendInterstitialRequestResult(false);
			return;
		}
		try{
			L.w("AdsMOGO SDK", json);
			JSONObject object = new JSONObject(json);
			response = new LXmXMXoXb();
			// getInt throws if the key is missing, which the catch below turns into a failure
			// report.
			response.setStatuscode(object.getInt("statuscode"));
			if(response.getStatuscode()!=200){
				L.w("AdsMOGO SDK", "LmMob request Fail at statuscode:" + response.getStatuscode());
				sendInterstitialRequestResult(false);
				return;
			}
			response.setType(object.getInt("type"));
			JSONObject camp = object.getJSONObject("data").getJSONObject("camp1");
			response.setClickurl(camp.getString("clickurl"));
			JSONObject beacon = camp.getJSONObject("beacon");
			// Beacon keys are numbered from 1, so a beaconnum of 2 reads beacon1 and beacon2; a
			// missing key throws and is reported as a failure.
			int beaconNum = beacon.getInt("beaconnum");
			Vector<String> beacons = new Vector<String>();
			for(int index = 0; index < beaconNum; index++){
				beacons.add(beacon.getString("beacon" + (index + 1)));
			}
			response.setBeacon(beacons);
			// Types 2 and 5 read imgurl and type 3 reads txt; any other type reports failure, but
			// the partly filled response stays in the field.
			switch(response.getType()){
			case 2:
			case 5:
				response.setImgurl(camp.getJSONObject("content").getString("imgurl"));
				break;
			case 3:
				response.setTxt(camp.getJSONObject("content").getString("txt"));
				break;
			case 8:
				// icon ads keep their icon url as the image url
				response.setImgurl(camp.getJSONObject("content").getString("iconurl"));
				break;
			default:
				L.w("AdsMOGO SDK", "LmMob type error");
				sendInterstitialRequestResult(false);
				break;
			}
		}catch(Exception e){
			L.w("AdsMOGO SDK", "LmMob analysis json Fail :" + e);
			sendInterstitialRequestResult(false);
		}
	}

	void loadAdHtml(String html) {
		// Uses configInterface stored by handle(); a missing reference or a collected activity is
		// reported as a failure.
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// A null base URL loads the HTML as inline data with no origin for relative links.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new LmMobInterstitialWebViewClient(this, (byte) 0));
	}
	
	/**
	 * Sends the click to the core matching the ad type: 2 goes to WeatherCore, 128 to
	 * WeatherInterstitialCore; other types, or cleared references, count nothing.
	 */
	final void reportClick(){
		if(configCenter.getAdType()==2){
			if(adsMogoCoreReference!=null){
				WeatherCore core = (WeatherCore)adsMogoCoreReference.get();
				if(core!=null){
					core.countClick(getRation());
				}
			}
		}else if(configCenter.getAdType()==128){
			if(adsMogoInterstitialCoreReference!=null){
				WeatherInterstitialCore core = (WeatherInterstitialCore)adsMogoInterstitialCoreReference.get();
				if(core!=null){
					core.countClick(getRation());
				}
			}
		}
	}

	@Override
	public void clearCache() {
		if(webView!=null){
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		L.d("AdsMOGO SDK", "WeatherItlAdapter closeInterstitialAD");
		// dialog is set only by showInterstitialAd, so closing before a show just runs the
		// superclass logic.
		if(dialog!=null){
			dialog.closeDialog();
		}
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "LmMob Finished");
		adsMogoCoreListener = null;
		
	}

	/**
	 * Each missing dependency makes it return without reporting any result; only an unsupported
	 * type reports a failure.
	 */
	@Override
	public void handle() {
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null)
			return;
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null)
			return;
		Activity activity = (Activity) activityReference.get();
		if (activity == null)
			return;
		WeatherScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null)
			return;
		configCenter = this.configInterface.getWeatherConfigCenter();
		if(configCenter == null)
			return;
		if(configCenter.getAdType()==128){
			// The timeout is the base TIMEOUT_TIME plus 15*1000.
			startTimer(TIMEOUT_TIME+15*1000);
			adFormat = 8;
			int[] size = WeatherScreenCalc.getWidthAndHeight(activity);
			// The screen size is taken only when at least two values come back; otherwise 320x50
			// stays.
			if(size.length>1){
				adWidth = size[0];
				adHeight = size[1];
			}
			// The task is scheduled with zero delay.
			boolean isSchedule = scheduler
					.schedule(new LmMobInterstitialRequestTask(this,getRation()), 0L, TimeUnit.SECONDS);
			if (isSchedule) {
				sendInterstitialRequestResult(false);
			}
		}else{
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "LmMbob API time out");
		sendInterstitialRequestResult(false);
	}
	
	@Override
	public void showInterstitialAd() {
		// Returns silently if the activity is gone or finishing, before the superclass show logic
		// or the success report.
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null)
			return;
		Activity activity = (Activity) activityReference.get();
		if (activity == null || activity.isFinishing())
			return;
		super.showInterstitialAd();
		dialog = new ShowFullScreenDialog(activity);
		dialog.setWeatherAdapter(this);
		// Integer maths multiplies before dividing, so a 480x800 screen gives a 360x600 ad.
		dialog.showFullAdDialog(webView, true, adWidth*3/4, adHeight*3/4);
		sendInterstitialShowSucceed();
	}
}
