/*
 * Fetches one interstitial ad from a remote mobile ad API over HTTP, renders it in a WebView and
 * shows it in a full-screen dialog, reporting each outcome through the WeatherAdapter result
 * callbacks. handle() pulls the handler, scheduler, activity and config center from the config
 * interface and, for ad type 128 only, starts a timeout and schedules a task holding this adapter.
 * requestAd() builds the query from device data, fetches and parses the JSON into adData, and
 * posts a refresh task to the handler. loadAdWebView() prepares the page in the shared webView
 * field, showInterstitialAd() displays it and fires tracking pings, and clicks go through
 * openClickUrl() and reportClick().
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.ShowFullScreenDialog;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.model.obj.BXaXiXdXu;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BaiDuInterstitialApiAdapter extends WeatherAdapter {
	
	/**
	 * Built by loadAdWebView and later handed to the dialog in showInterstitialAd, so loading must
	 * happen before showing.
	 */
	WebView webView;
	
	/**
	 * Pixel sizes derived in handle() from adWidth/adHeight and the screen density; truncated to
	 * int when passed to the dialog.
	 */
	private double adWidthPx;

	private double adHeightPx;

	private double density;

	/**
	 * The config interface's handler; requestAd posts the refresh task through it.
	 */
	Handler handler;

	/**
	 * Result of the last successful parse; read later for click and impression tracking, and left
	 * null when parsing fails.
	 */
	BXaXiXdXu adData;
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	private WeatherScheduler scheduler;
	private ShowFullScreenDialog fullScreenDialog;
	/**
	 * Twenty %s slots filled in order by the String.format call in requestAd; the ad count is
	 * fixed at n=1 and os at android.
	 */
	String adUrlTemplate =
	"http://mobads.baidu.com/cpro/ui/mads.php?u=default&ie=1&n=" + 1
	+ "&tm=512&cm=512&md=1&at=2&v=api_adsmogo" + "&q=%s"// app secret
	+ "&appid=%s"// appid
	+ "&w=%s"// ad width
	+ "&h=%s"// ad height
	+ "&prod=%s"
	+ "&tp=%s"// model
	+ "&brd=%s"// brand
	+ "&bdr=%s"// sdk version
	+ "&sw=%s"// mobile width
	+ "&sh=%s"// mobile height
	+ "&sn=%s"// imei
	+ "&nop=%s"// mcc + mnc
	+ "&os=android"// os
	+ "&cid=%s"
	+ "&g=%s"
	+ "&ip=%s"//ip
	+ "&swi=%s"//wifi
	+ "&tab=%s"
	+ "&act=%s"
	+ "&pk=%s"// package name
	+ "&mac=%s";//mac
			

	/**
	 * Requested ad size sent as w and h in the query and also converted to pixels for the dialog.
	 */
	int adWidth = 300, adHeight = 250;

	/**
	 * Only logs; fields are filled in handle(), which must run before any other method here.
	 */
	public BaiDuInterstitialApiAdapter(WeatherConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		
		L.v("AdsMOGO SDK", "start BaiDuApiAdapter");

	}
	
	
	/**
	 * Returns null on empty input or when any required field is missing; null input also reports a
	 * failed request here, while a parse error only prints the stack trace and leaves the failure
	 * report to the caller.
	 */
	final BXaXiXdXu parseAdResponse(String result){
		BXaXiXdXu info=null;
		if (TextUtils.isEmpty(result)) {
			L.e("AdsMOGO SDK", "BaiDuApiAdapter json is null");
			sendInterstitialRequestResult(false);
		}else{
			JSONObject ja = null;
			try {
				 // Only the first entry of the "ad" array is used; an empty or missing array
				 // throws and yields null.
				 ja = new JSONObject(result).getJSONArray("ad")
						.getJSONObject(0);

				
				info=new BXaXiXdXu();
				info.setType(ja.getString("type"));
				info.setAct(ja.getInt("act"));
				info.setCurl(ja.getString("curl"));
				info.setPicurl(ja.getString("w_picurl"));
				info.setClklogurl(ja.getString("clklogurl"));
				// The app name is read only for act 2, so for other act values a missing appname
				// does not fail the parse.
				if (info.getAct() == 2	) {//app
					info.setAppName(ja.getString("appname"));
				}
				JSONObject monObject = null;
				// The "mon" block is optional and its errors are swallowed; if "c" exists but "s"
				// does not, MonC is set and MonS stays unset.
				try {
					monObject=ja.getJSONObject("mon");
					info.setMonC(monObject.getString("c"));
					info.setMonS(monObject.getString("s"));
				} catch (Exception e) {
				}
		      
				return info;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	
/**
 * Counts the click with the interstitial core only for ad type 128 and a live core, then pings
 * MonC if the ad carried one.
 */
final void reportClick(){
	
	// interstitial
	if (configCenter.getAdType()  == 128 && adsMogoInterstitialCoreReference!= null ) {
		WeatherInterstitialCore core = (WeatherInterstitialCore) adsMogoInterstitialCoreReference.get();
		if ( core!= null) {
			core.countClick(getRation());
		}
	}
	if (adData != null && !TextUtils.isEmpty(adData.getMonC())) {
		schedulePing("MonC", adData.getMonC());
	}
	
}

/** Pings the url on the scheduler, off the calling thread, and logs its status under the name. */
private void schedulePing(final String name, final String url) {
	// Zero delay, so the ping starts as soon as the scheduler runs it; a null status means pingUrl
	// failed and nothing is logged.
	scheduler.schedule(new Runnable() {
		public void run() {
			String status = pingUrl(url);
			if(status != null){
				L.d("AdsMOGO SDK", "BaiDuApiAdapter load " + name + ":" + url + "," + status);
			}
		}
	}, 0L, TimeUnit.SECONDS);
}

/**
 * Any missing activity, key field or parsed ad, or any exception, ends in
 * sendInterstitialRequestResult(false).
 */
void requestAd(){
	WeakReference<?> activityReference = configInterface.getActivityReference();
	if (activityReference == null) {
		sendInterstitialRequestResult(false);
		return;
	}
	Activity activity = (Activity) activityReference.get();
	if (activity == null) {
		sendInterstitialRequestResult(false);
		return;
	}
	try {
		// The ration key is a JSON object that must hold AppID and AppSEC; if either is absent
		// getString throws and the catch reports failure.
		JSONObject keyObject = new JSONObject(getRation().key);
		String appId = keyObject.getString("AppID");
		String appSec = keyObject.getString("AppSEC");
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSec)) {
			L.e("AdsMOGO SDK", "BaiDuApiAdapter key is null");
			sendInterstitialRequestResult(false);
			return;
		}
		// The q parameter is the secret plus a suffix, e.g. AppSEC "abc" gives q=abc_cpr.
		String query = appSec + "_cpr";
		String width = "" + adWidth;
		String height = "" + adHeight;
		// Only model, brand and SDK version pass through encodeUrl; the other device values go
		// into the query as returned.
		String model = encodeUrl(Build.MODEL);
		String brand = encodeUrl(Build.MANUFACTURER);
		String sdkVersion = encodeUrl("" + Build.VERSION.SDK_INT);
		int[] screenSize = WeatherScreenCalc.getWidthAndHeight(activity);
		String screenWidth = "" + screenSize[0];
		String screenHeight = "" + screenSize[1];
		String imei = GetUserInfo.getImei(activity);
		String mccMnc = GetUserInfo.getMccInfo(activity) + GetUserInfo.getMncInfo(activity);
		String ipAddress = GetUserInfo.getIpAddress();
		// swi is "1" only when the network type string is exactly "2", otherwise "0".
		String wifi = GetUserInfo.getNetworkType(activity).equals("2") ? "1" : "0";
		String packageName = GetUserInfo.getPackageName(activity);
		String mac = GetUserInfo.getIDByMAC(activity);
		// Arguments match the template's slots in order: prod is "int", cid and g are empty, tab
		// is "0" and act is "LP,DL".
		String response = fetchResponse(String.format(adUrlTemplate, query, appId, width, height, "int", model, brand,
				sdkVersion, screenWidth, screenHeight, imei, mccMnc, "", "", ipAddress, wifi, "0", "LP,DL",
				packageName, mac));
		L.i("AdsMOGO SDK", "BaiDuApiAdapter response json:" + response);
		adData = parseAdResponse(response);
		if (adData != null) {
			// A failed fetch returns null, so parseAdResponse, requestAd and possibly
			// fetchResponse each call sendInterstitialRequestResult(false) for the same request.
			handler.post(new BaiDuInterstitialRefreshTask(this));
		} else {
			sendInterstitialRequestResult(false);
		}
	} catch (Exception e) {
		sendInterstitialRequestResult(false);
		L.e("AdsMOGO SDK", "BaiDuApiAdapter requestAd error:" + e);
	}
}

/**
 * Failures before the WebView is built report a failed request, but an exception while building it
 * is only printed, so no result is sent from here.
 */
void loadAdWebView(BXaXiXdXu info){
	if (info == null) {
		sendInterstitialRequestResult(false);
		return;
	}
	WeakReference<?> activityReference = configInterface.getActivityReference();
	if (activityReference == null) {
		sendInterstitialRequestResult(false);
		return;
	}
	Activity activity = (Activity) activityReference.get();
	if (activity == null) {
		sendInterstitialRequestResult(false);
		return;
	}
	try {
		webView = new WebView(activity);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BaiDuInterstitialWebViewClient(this, info));
		String head = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
		// An "image" ad becomes an image link that fills the view and goes through the ad server's
		// redirect with the encoded curl, the IMEI and clk=1; any other type loads only the head,
		// giving an empty page.
		String html = info.getType().equals("image")
				? head + String.format("<a href='%s'><img width='%s' height='%s' src='%s'></img></a>",
						"http://mobads.baidu.com/ad.html?url=" + encodeUrl(info.getCurl()) + "&sn="
								+ GetUserInfo.getImei(activity) + "&clk=1", "100%", "100%", TextUtils.htmlEncode(info.getPicurl()))
				: head;
		// A null base URL loads the markup as in-memory data.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Does nothing if the activity is gone; otherwise opens the link in the app's WeatherWebView,
 * passing the adapter's cache key so the adapter can be found again.
 */
void openClickUrl(String url){
	WeakReference<?> activityReference = configInterface.getActivityReference();
	if (activityReference == null) {
		return;
	}
	Activity activity = (Activity) activityReference.get();
	if (activity == null) {
		return;
	}
	SendClickSingleton.getInstance();
	// toString() is the key under which this adapter is stored in the shared cache and passed in
	// the bundle.
	String adapterKey = toString();
	try {
		SendClickSingleton.getCache().put(adapterKey, this);
		Intent intent = new Intent(activity, WeatherWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("link", url);
		bundle.putString("sendClickSingleton", adapterKey);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	} catch (Exception e) {
		// fall back to the system browser
		SendClickSingleton.getCache().remove(adapterKey);
		// The cache entry is removed first, then the link opens through ACTION_VIEW and the click
		// is reported right away, since only this path calls reportClick here.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
		reportClick();
	}
}

/**
 * Returns the body decoded as UTF-8 only for status 200; an empty URL, another status or an
 * exception reports a failed request and returns null.
 */
final 	String fetchResponse(String url){
	
		String result = null;

		if (TextUtils.isEmpty(url)) {
			L.e("AdsMOGO SDK", "BaiDuApiAdapter url is null");
			sendInterstitialRequestResult(false);
		}
		else {

			HttpClient httpclient = null;
			try {
				HttpParams httpParameters = new BasicHttpParams();

				// The same TIMEOUT_TIME bounds both connecting and each socket read.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						TIMEOUT_TIME);
				HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);

				httpclient = new DefaultHttpClient(httpParameters);

				// the query carries the app secret, so it is not logged
				int queryStart = url.indexOf('?');
				L.i("AdsMOGO SDK", "url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));

				HttpGet httpget = new HttpGet(url);

				HttpResponse resp = httpclient.execute(httpget);

				if (resp.getStatusLine().getStatusCode() == 200) {

					HttpEntity entity = resp.getEntity();

					result = EntityUtils.toString(entity,"utf-8");
					
					return result;
				} else {
					L.e("AdsMOGO SDK", "BaiDuApiAdapter http request error code:"
							+ resp.getStatusLine().getStatusCode());
					sendInterstitialRequestResult(false);
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "BaiDuApiAdapter http request err:" + e);
				sendInterstitialRequestResult(false);
			} finally {
				if (httpclient != null) {
					// Runs after the return in the success branch too, so the client is closed on
					// every path once built.
					httpclient.getConnectionManager().shutdown();
				}
			}
		}
		return null;
	
}

/**
 * Form-encodes as UTF-8 (spaces become '+'); if the charset is unsupported the input comes back
 * unchanged.
 */
static String encodeUrl(String url) {
	try {
		url = URLEncoder.encode(url, "utf-8");
	} catch (UnsupportedEncodingException e) {
	}
	return url;
}
/**
 * Returns the HTTP status code as a string, e.g. "200", or null on any exception; the client is
 * shut down either way.
 */
static String pingUrl(String url){

	HttpParams httpParameters = new BasicHttpParams();

	HttpConnectionParams.setConnectionTimeout(httpParameters,
			TIMEOUT_TIME);
	HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);
	HttpClient httpclient = new DefaultHttpClient(httpParameters);

	HttpGet httpget = new HttpGet(url);
	
	try {
		HttpResponse response = httpclient.execute(httpget);
		return response.getStatusLine().getStatusCode() + "";
	} catch (Exception e) {
		L.e("AdsMOGO SDK", "BaiDuApiAdapter load URL err:"+e);
	} finally {
		httpclient.getConnectionManager().shutdown();
	}
	return null;
}


	/**
	 * Returns null; click handling goes through openClickUrl and reportClick.
	 */
	@Override
	public Ration click() {
	
		return null;
	}

	
	/**
	 * Dismisses the dialog only if showInterstitialAd created one.
	 */
	@Override
	public void closeInterstitialAD() {
		
		super.closeInterstitialAD();
		L.d("AdsMOGO SDK", "WeatherItlAdapter closeInterstitialAD");
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
		
	}
	
	@Override
	public void finish() {
	
		
	}

	/**
	 * Returns silently, with no failure report, if the config interface, handler, activity,
	 * scheduler or config center is missing.
	 */
	@Override
	public void handle() {
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		handler = configInterface.getHandler();
		if( handler == null){
			return;
		}
		WeakReference<?> activityReference = configInterface.getActivityReference();

		if (activityReference == null) {

			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {

			return;
		}

		scheduler = configInterface.getScheduler();
		
		if( scheduler == null){
			return;
		}
		
		configCenter = configInterface.getWeatherConfigCenter();

		if (configCenter == null) {
			return;
		}
		
		
		// interstitial
		if (configCenter.getAdType()  == 128) {
			// The timeout allows the HTTP timeout plus 15 seconds, e.g. a TIMEOUT_TIME of 10000
			// gives 25000 before requestTimeOut fires.
			startTimer(TIMEOUT_TIME + 15*1000);
			 
			density = WeatherScreenCalc.getDensity(activity);

			adWidthPx = WeatherScreenCalc.convertToScreenPixels(adWidth, density);
			adHeightPx = WeatherScreenCalc.convertToScreenPixels(adHeight, density);

			// A true return from schedule is treated as a scheduling failure and reported as a
			// failed request.
			boolean scheduleErr = scheduler.schedule(new BaiDuInterstitialTask(this), 0L, TimeUnit.SECONDS);
			if (scheduleErr) {
				sendInterstitialRequestResult(false);
			}
		}
		else {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}

	}

	/**
	 * Called when the click landing page finishes loading; counts the click through reportClick.
	 */
	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void requestTimeOut() {
	
		// Reached when the timer from handle() expires.
		L.e("AdsMOGO SDK", "BaiDuApiAdapter time out");
		sendInterstitialRequestResult(false);
	}
	
	@Override
	public void showInterstitialAd() {
		WeakReference<?> activityReference =  configInterface.getActivityReference();
		// Skips showing when the activity is gone or finishing, so no show success is reported in
		// that case.
		if (activityReference ==null ||  activityReference.get() == null || ((Activity)activityReference.get()).isFinishing()) {
			return;
		}
	
		Activity  activity =  (Activity) activityReference.get();
		super.showInterstitialAd();
		
		fullScreenDialog = new ShowFullScreenDialog(activity);
		fullScreenDialog.setWeatherAdapter(this);

		// The dialog gets the WebView prepared by loadAdWebView and the pixel sizes computed in
		// handle().
		fullScreenDialog.showFullAdDialog(webView,true,(int)adWidthPx,(int)adHeightPx);

		// Success is reported once the dialog is asked to show, before any tracking request runs.
		sendInterstitialShowSucceed();
		
		if (adData != null) {
			//请求clklog
			if (adData.getClklogurl() != null && !adData.getClklogurl().equals("")) {
				// Fixed extra parameters are appended to the click-log URL from the ad response
				// before it is requested.
				String clklogurl = adData.getClklogurl() + "&v="+"mgKGg1D8nafb"
						+"&extra2="+"nj0snjDsnj0snj0snj0sniskrHTsnjDsnH0snj0sn0Cb";
				
				BaiDuClickLogTask clklogtask = new BaiDuClickLogTask(this, clklogurl);
				
				
				// The click log and the MonS ping below run on the scheduler, off this thread.
				scheduler.schedule(clklogtask, 0L, TimeUnit.SECONDS);
				
			}
			//请求曝光mons
			if (!TextUtils.isEmpty(adData.getMonS())) {
				// Sent only when the ad response supplied a non-empty MonS value.
				schedulePing("MonS", adData.getMonS());
			}
		}
	}
	
	
	
	
}
