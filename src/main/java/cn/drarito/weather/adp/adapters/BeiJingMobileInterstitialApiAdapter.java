/*
 * Requests one interstitial ad from a remote dispatch service, shows it in a WebView inside a
 * full-screen dialog, and reports display and click tracking URLs. handle() checks that the
 * config, activity, scheduler and config center are still present, then schedules a
 * BeiJingMobileAdRequest task bound to this adapter. parseAdResponse turns the service's JSON into
 * the ad info object kept in adInfo, and loadAdWebView renders the ad HTML. Page scripts report
 * image load success or failure through MyJavaScriptInterface. showInterstitialAd opens the dialog
 * and fires display trackers, and handleClick acts on the ad's click type. handle() must run
 * first, because it sets configInterface and configCenter, which the later methods use without
 * null checks.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.ShowFullScreenDialog;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.model.obj.BXeXiXJXiXnXgMobile;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiJingMobileInterstitialApiAdapter extends WeatherAdapter {


	/**
	 * Format template with seventeen %s slots, filled in order key, plat, appid, packagename,
	 * uuid, client, operator, adspacetype, ip, os_version, aw, ah, timestamp, sign, density, pw,
	 * ph.
	 */
	public String dispatchUrlTemplate = "http://app.4mp.cn/dispatch?"+ 

			"key=%s"+

			"&plat=%s" +

			"&appid=%s" +

			"&packagename=%s" +

			"&uuid=%s" +

			"&client=%s" + 

			"&operator=%s" +

			"&adspacetype=%s" +

			"&ip=%s" +

			"&os_version=%s" +

			"&aw=%s" +

			"&ah=%s" +

			"&timestamp=%s" +

			"&sign=%s" +

			"&density=%s" +

			"&pw=%s" +

			"&ph=%s";
	/**
	 * Both are assigned in handle() and read afterwards by the click, report and show paths.
	 */
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	private ShowFullScreenDialog fullScreenDialog;
	BXeXiXJXiXnXgMobile adInfo = null;

	// MD5 over the key-sorted "key=value" pairs followed by the given key, as lowercase hex
	public static String buildSignature(HashMap map, String key){ 

		// Copying into a TreeMap sorts entries by key, so the signature does not depend on HashMap
		// order. For example {b=2, a=1} with key "k" hashes "a=1b=2k", with no separator between
		// pairs. Keys and values are cast to String below.
		Set set = new TreeMap(map).entrySet(); 

		StringBuilder sb = new StringBuilder(); 

		for (Iterator iterator = set.iterator(); iterator.hasNext();) 

		{ 

			java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next(); 

			sb.append((String)entry.getKey()).append("=").append((String)entry.getValue()); 

		} 

		sb.append(key); 

		byte byteArray[] = null;

		try 
		{
			MessageDigest messagedigest = MessageDigest.getInstance("MD5"); 
			byteArray = messagedigest.digest(sb.toString().getBytes("UTF-8")); 

		} catch(GeneralSecurityException generalsecurityexception)
		{

		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		StringBuilder hexValue = new StringBuilder(); 

		for (int i = 0; i < byteArray.length; i++) { 

			// Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff".
			int val = byteArray[i] & 0xff; 

			// toHexString gives one digit below 16, so 10 becomes "0a". This keeps every byte at
			// two characters, which makes 32 characters for a 16-byte MD5 digest.
			if (val < 16) { 

				hexValue.append("0"); 

			} 

			hexValue.append(Integer.toHexString(val)); 

		} 

		return hexValue.toString(); 

	}

	/**
	 * Ad size passed to the full-screen dialog in showInterstitialAd.
	 */
	private int width = 480;
	private int height = 700;

	/**
	 * Makes click trackers fire only once per ad. It is cleared after the first click and set
	 * again by each handle() call.
	 */
	private boolean clickReportPending = true;

	public BeiJingMobileInterstitialApiAdapter(WeatherConfigInterface adsMogoConfigInterface,
			Ration r) {
		super(adsMogoConfigInterface, r);
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "BeiJingMobile API");
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}

		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity)activityReference.get();
		if (activity==null) {
			return;
		}
		WeatherScheduler scheduler = configInterface.getScheduler();

		if (scheduler == null) {
			return;			
		}

		configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Resets the once-only click report for the new request, and for ad type 128 starts a
		// timer 15000 longer than TIMEOUT_TIME.
		clickReportPending = true;
		if (configCenter.getAdType() == 128) {
			startTimer(TIMEOUT_TIME + 15000);
		}
		// Zero delay, so the request task runs as soon as the scheduler takes it.
		boolean scheduled = scheduler.schedule(new BeiJingMobileAdRequest(this), 
				0L, TimeUnit.SECONDS);

		if (scheduled) {
			sendInterstitialRequestResult(false);
		}


	}

	// Builds the ad WebView and loads the given HTML into it
	void loadAdWebView(String html) {
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		Activity activity = (Activity)activityReference.get();
		if (activity == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// The bridge is added only when the device and the app's target SDK are both 17 or higher.
		// At that level only @JavascriptInterface methods are exposed to page scripts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new MyJavaScriptInterface(this), "javaScriptInterface");
		}
		// The HTML is loaded from a string with no base URL.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new BeiJingMobileInterstitialWebViewClient(this));
		// Only ad type 3, whose display info is raw HTML body, gets the custom touch listener.
		if (adInfo != null && adInfo.getAd_type() == 3) {
			webView.setOnTouchListener(new BeiJingMobileInterstitialTouchListener(this));
		}
	}


	public final void handleClick(){
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity)activityReference.get();
		if (activity==null) { 
			return;
		}

		// For interstitials (type 128) the dialog closes before the click is acted on.
		if (configCenter.getAdType() == 128) {
			closeInterstitialAD();
		}

		if (activity == null) {
			return;
		}

		// Click trackers run on a background thread, and only the first click after handle() sends
		// them.
		if (adInfo != null && adInfo.getClick_count().size() > 0) {
			if (clickReportPending) {
				new BeiJingMobileInterstitialUrlLoadThread(adInfo.getClick_count()).start();
				clickReportPending = false;
			}
		}

		// Type 5 opens the SMS composer with the number and text filled in. The click is counted
		// before launch, so it counts even if no app accepts the intent.
		if (adInfo != null && adInfo.getClick_type() == 5) {
			reportClick();
			try {
				Uri smsToUri = Uri.parse("smsto:" + adInfo.getSms_tel());  
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
				intent.putExtra("sms_body", adInfo.getSms_text());
				activity.startActivity(intent); 
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "beiJingMoblie API send sms error ", e);
			}
		} else if (adInfo != null && adInfo.getClick_type() == 4) {
			reportClick();
			try {
				Intent i = new Intent();       
				i.setAction(android.content.Intent.ACTION_VIEW);    
				i.setDataAndType(Uri.parse(adInfo.getUrl()), "video/*");
				activity.startActivity(i);
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "beiJingMoblie API video error ", e);
			}
		} else if (adInfo != null && adInfo.getClick_type() == 6) {
			reportClick();
			try {
				Intent i = new Intent();       
				i.setAction(android.content.Intent.ACTION_VIEW);    
				i.setDataAndType(Uri.parse(adInfo.getUrl()), "audio/*");
				activity.startActivity(i);
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "BeiJingMobile API audio error ", e);
			}
		} else {
			SendClickSingleton.getInstance();
			String sendClickKey = this.toString();
			try {
				Intent i = new Intent(activity, WeatherWebView.class); 
				Bundle bundle = new Bundle();
				bundle.putString("link", adInfo.getUrl());
				SendClickSingleton.getCache().put(sendClickKey, this); 
				bundle.putString("sendClickSingleton", sendClickKey);
				i.putExtras(bundle);
				activity.startActivity(i);
			} catch (Exception e) {
				// If the in-app screen cannot start, the cache entry is dropped and the URL goes
				// to the system viewer. The click is counted right away.
				SendClickSingleton.getCache().remove(sendClickKey);
				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				i.setData(Uri.parse(adInfo.getUrl()));
				activity.startActivity(i); 
				reportClick();
			}
		}
	}

	@Override
	public void finish() {
	}



	@Override
	public void clearCache(){
		// Drops only the reference. The WebView is not destroyed here.
		if(webView != null){
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	WebView webView;

	/**
	 * Routes the click count to the banner core for ad type 2 or the interstitial core for type
	 * 128. Other ad types are not counted.
	 */
	private void reportClick(){
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				WeatherCore core = adsMogoCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			}
		} else if (configCenter.getAdType() == 128) {
			if (adsMogoInterstitialCoreReference != null) {
				WeatherInterstitialCore core = adsMogoInterstitialCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			}
		}
	}

	/**
	 * Page scripts call these methods. The image load outcome decides the request result reported
	 * to the base adapter.
	 */
	public final class MyJavaScriptInterface{
		final BeiJingMobileInterstitialApiAdapter adapter;

		public MyJavaScriptInterface(BeiJingMobileInterstitialApiAdapter adapter) {
			this.adapter = adapter;
		}

		@JavascriptInterface
		public final void adsmogoImageOnError()
		{
			L.e("AdsMOGO SDK", "image err");
			adapter.sendInterstitialRequestResult(false);
		}
		@JavascriptInterface
		public final void adsmogoImageOnload()
		{
			adapter.sendInterstitialRequestResult(true);
		}
	}

	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		L.d("AdsMOGO SDK", "BeiJingMobile closeInterstitialAD");
		// The dialog is null until showInterstitialAd has run.
		if(fullScreenDialog != null)
		{
			
			fullScreenDialog.closeDialog();
		}
	}

	/**
	 * Returns null on any JSONException, which includes a missing key, a wrong value type, or an
	 * empty "ad" array, because get(0) throws. Only the first ad is read.
	 */
	static BXeXiXJXiXnXgMobile parseAdResponse(String jsonStr) {
		BXeXiXJXiXnXgMobile mobile = new BXeXiXJXiXnXgMobile();
		JSONObject responseJSONObject;
		try {
			responseJSONObject = new JSONObject(jsonStr);
			JSONArray dataJSONArray = responseJSONObject.getJSONObject("data").
					getJSONArray("ad");
			JSONObject adInfo = (JSONObject) dataJSONArray.get(0);
			JSONObject creative = adInfo.getJSONObject("creative");
			int adType = creative.getJSONObject("displayinfo").getInt("type");
			mobile.setAd_type(adType);

			JSONObject displayInfo = creative.getJSONObject("displayinfo");
			// Type 1 stores an image, type 2 a background colour, text and icon, type 3 an HTML
			// body, and type 4 the "img" value. Other types leave these fields unset.
			switch (adType) {
			case 1:
				//图片广告
				String img = displayInfo.getString("img");
				mobile.setImg(img);
				break;
			case 2:
				//图标广告
				String backgroundcolor = displayInfo.getString("backgroundcolor");
				String adtext = displayInfo.getJSONObject("text").getString("adtext");
				String iconurl = displayInfo.getJSONObject("icon").getString("iconurl");
				mobile.setBackgroundcolor(backgroundcolor);
				mobile.setAdtext(adtext);
				mobile.setIconurl(iconurl);
				break;
			case 3:
				String body = displayInfo.getString("body");
				mobile.setBody(body);
				break;
			case 4:
				String videoUrl = displayInfo.getString("img");
				mobile.setImg(videoUrl);
				break;
			default:
				break;
			}

			// Every URL of every click tracker is flattened, in order, into one click_count list.
			JSONArray clicksJSONArray = creative.getJSONObject("trackers").
					getJSONArray("clicks");
			for (int i = 0; i < clicksJSONArray.length(); i++) {
				JSONObject tmpObject = (JSONObject)clicksJSONArray.get(i);
				JSONArray clickCountJSONArray = tmpObject.getJSONArray("urls");

				for (int tmp = 0; tmp < clickCountJSONArray.length(); tmp++) {
					mobile.getClick_count().add(clickCountJSONArray.getString(tmp));
				}
			}

			JSONArray displyCountJSONArray = creative.getJSONObject("trackers").
					getJSONObject("display").getJSONArray("urls");
			for (int i = 0; i < displyCountJSONArray.length(); i++) {
				mobile.getDisplay_count().add(displyCountJSONArray.getString(i));
			}

			// Only the first clkinfos entry is used. Types 1, 2, 4, 6 and 7 store a URL, type 3
			// builds a "tel:" URI from the number, and type 5 stores the SMS number and text
			// instead of a URL.
			JSONObject clkinfos = (JSONObject) creative.getJSONArray("clkinfos").get(0);
			int clickType = clkinfos.getInt("type");
			mobile.setClick_type(clickType);
			switch (clickType) {
			case 1:
				String urlStr1 = clkinfos.getString("url");
				mobile.setUrl(urlStr1);
				break;
			case 2:
				String appName = clkinfos.getString("appname");
				String urlStr2 = clkinfos.getString("url");
				mobile.setAppname(appName);
				mobile.setUrl(urlStr2);
				break;
			case 3:
				//tel
				String tel = clkinfos.getString("tel");
				mobile.setUrl("tel:" + tel);
				break;
			case 4:
				//video
				String videoUrl = clkinfos.getString("url");
				mobile.setUrl(videoUrl);
				break;
			case 5:
				//sms
				mobile.setSms_tel(clkinfos.getString("tel"));
				mobile.setSms_text(clkinfos.getString("text"));
				break;
			case 6:
				//audio
				String url = clkinfos.getString("url");
				mobile.setUrl(url);
				break;
			case 7:
				String gdtUrl = clkinfos.getString("url");
				mobile.setUrl(gdtUrl);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mobile = null;
		} 
		return mobile;
	}

	@Override
	public void onPageComplete() {
		// Counts the click when the in-app page reports completion.
		reportClick();
	}

	@Override
	public boolean onClickCloseButton() {
		// Passes the close-button decision to the interstitial core, and returns false when the
		// core is gone.
		WeatherInterstitialCore core = adsMogoInterstitialCoreReference.get();
		boolean b = false;
		if(core!=null)
		{
			b =  core.handleCloseButton();
		}
		return b;
	}
	
	@Override
	public void showInterstitialAd() {
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity)activityReference.get();
		// A finishing activity cannot host the dialog, so nothing is shown.
		if (activity==null|| activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		fullScreenDialog = new ShowFullScreenDialog(activity, false, 0, 1);
		fullScreenDialog.setWeatherAdapter(this);
		fullScreenDialog.showFullAdDialog(webView, true,  width, height, true);

		// report display url
		if (adInfo != null && adInfo.getDisplay_count().size() > 0) {
			new BeiJingMobileInterstitialUrlLoadThread(adInfo.getDisplay_count()).start();
		}

		// Success is signalled only after the dialog has been shown and the display trackers
		// started.
		sendInterstitialShowSucceed();


	}
}
