/*
 * Fetches one banner ad over HTTP, turns the reply into a small HTML page and loads it into a
 * WebView. handle gathers the activity, scheduler and config center through weak references, reads
 * the device user agent, starts a timeout timer and schedules a ReportTask. The static requestAd
 * posts device details as a form, reads the first ad entry with parseAdContent, and posts an
 * HtmlLoadTask carrying the page to the config handler. Success, failure and timeout all go
 * through notifyResult, which stops the timer and reports to the listener at most once. Only
 * config ad type 2 is served; any other type fails at once.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.FXtXaXd;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FXrXaXcXtXaXlAdapter extends WeatherAdapter{
	private static final String REQUEST_URL = "http://www.admarket.mobi/ftad/apiadreq";
	/**
	 * Prefixed to every generated page: it declares UTF-8, zeroes all padding and margins so the
	 * banner fills the WebView edge to edge, and removes link underlines.
	 */
	private static final String HTML_HEAD = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	/**
	 * Comma-separated lists sent as the adtype and adclicktype form fields; handle resets both to
	 * these same values before each type-2 request.
	 */
	String adType = "1,2,3";
	String adClickType = "1,2,3,4";
	FXtXaXd adContent = null;
	String userAgent = "";
	Activity activity;
	private static WebView uaWebView;
	WebView webView;
	private int width;
	private int height;
	private double density;

	public FXrXaXcXtXaXlAdapter(WeatherConfigInterface weatherConfigInterface, Ration ration) {
		super(weatherConfigInterface, ration);
		L.i("AdsMOGO SDK", "Create FXrXaXcXtXaXlApiAdapter");
	}

	@Override
	public void clearCache() {
		if(webView != null) {
			webView.clearCache(true);
			webView.clearView();
			webView.destroy();
			webView = null;
		}
		
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		// Each missing link in this chain (config, activity reference, activity, scheduler, config
		// center) makes handle return silently, with no timer started and no result reported.
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface == null) {
			return;
		}
		WeakReference<Activity> activityWeakReference = configInterface.getActivityReference();
		if(activityWeakReference == null) {
			return;
		}
		activity = activityWeakReference.get();
		if(activity == null) {
			return;
		}
		WeatherScheduler scheduler = configInterface.getScheduler();
		if(scheduler == null) {
			return;
		}
		configCenter = configInterface.getWeatherConfigCenter();
		if(configCenter == null) {
			return;
		}
		density = WeatherScreenCalc.getDensity(activity);
		// A throwaway WebView exists only to read the platform user agent string; it is dropped
		// right after, and the string is later sent as deviceua.
		uaWebView = new WebView(activity);
		String ua = activity == null ? "" : uaWebView.getSettings().getUserAgentString();
		uaWebView = null;
		userAgent = ua;
		if(configCenter.getAdType() == 2) {
			// The watchdog runs eight seconds longer than the HTTP connect and read timeouts, so a
			// slow but live request is not cut off by the timer first.
			startTimer(TIMEOUT_TIME + 8000);
			adType = "1,2,3";
			adClickType = "1,2,3,4";
			// The 320x50 banner size is converted with the screen density; these pixel sizes are
			// what notifyResult reports on success.
			height = WeatherScreenCalc.convertToScreenPixels(50, density);
			width = WeatherScreenCalc.convertToScreenPixels(320, density);
			// A true return from schedule is treated as a rejection, so failure is reported at
			// once because no request will run.
			boolean rejectTask = scheduler.schedule(new ReportTask(this, getRation()), 0, TimeUnit.SECONDS);
			if(rejectTask) {
				notifyResult(false, null);
			}
		}else {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
		}
	}
	
	/**
	 * Stops the timer before anything else so a late timeout cannot fire after a result. It
	 * returns without reporting if the activity is gone or finishing.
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
			adsMogoCoreListener.requestAdSuccess(viewGroup, 50, width, height);
		}
		// Clearing the listener makes every later call a no-op. For example, a timeout that
		// arrives after success reports nothing.
		adsMogoCoreListener = null;
	}

	static void onAdLoaded(FXrXaXcXtXaXlAdapter adapter, boolean result, ViewGroup viewGroup) {
		adapter.notifyResult(true, viewGroup);
	}

	// Requests an ad from the server and posts the resulting HTML to the UI thread
	static void requestAd(FXrXaXcXtXaXlAdapter adapter, String pid) {
		// Connect and socket timeouts both use TIMEOUT_TIME. The finally block shuts down this
		// client's connection manager on every path, including early returns.
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(params);
		if(TextUtils.isEmpty(REQUEST_URL)) {
			L.w("AdsMOGO SDK", "FXrXaXcXtXaXl request Fail at URl err:" + REQUEST_URL);
			adapter.notifyResult(false, null);
			return;
		}
		HttpPost post = new HttpPost(REQUEST_URL);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("version", "2.0"));
		pairs.add(new BasicNameValuePair("pid", pid));
		pairs.add(new BasicNameValuePair("adtype", adapter.adType));
		pairs.add(new BasicNameValuePair("adclicktype", adapter.adClickType));
		pairs.add(new BasicNameValuePair("devicename", Build.MODEL));
		pairs.add(new BasicNameValuePair("deviceos", "android" + Build.VERSION.RELEASE));
		// deviceua is sent only when a user agent was read; udid carries the config app id and mac
		// the value from GetUserInfo.getIDByMAC.
		if(!TextUtils.isEmpty(adapter.userAgent)) {
			pairs.add(new BasicNameValuePair("deviceua", adapter.userAgent));
		}
		if(adapter.activity != null) {
			pairs.add(new BasicNameValuePair("udid", adapter.configCenter.getAppid()));
			pairs.add(new BasicNameValuePair("mac", GetUserInfo.getIDByMAC(adapter.activity)));
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Any status other than 200 counts as failure, without reading the body.
			if(response.getStatusLine().getStatusCode() != 200) {
				L.w("AdsMOGO SDK", "FXrXaXcXtXaXl request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
				adapter.notifyResult(false, null);
				return;
			}
			String json = EntityUtils.toString(response.getEntity());
			if(TextUtils.isEmpty(json)) {
				L.w("AdsMOGO SDK", "FXrXaXcXtXaXl request Fail at json is null");
				adapter.notifyResult(false, null);
			}else {
				try {
					// The ad list sits at ftad.adcontents.adcontent. On a parse error the failure
					// reported here also clears the listener, so the second report below does
					// nothing.
					adapter.adContent = parseAdContent(new JSONObject(json).getJSONObject("ftad").getJSONObject("adcontents")
							.getJSONArray("adcontent"));
				} catch (JSONException e) {
					L.w("AdsMOGO SDK", "FXrXaXcXtXaXl analysis json Fail :" + e);
					adapter.notifyResult(false, null);
				}
			}
			if(adapter.adContent == null) {
				L.w("AdsMOGO SDK", "FXrXaXcXtXaXl request Fail at ftadAD is null");
				adapter.notifyResult(false, null);
				return;
			}
			String html = HTML_HEAD;
			// The markup is chosen by adviewtype. Type 1 is the title centred in a 320x50 box,
			// type 2 is a 45x45 icon from adviewurl2 beside adviewparam1, and type 3 is the
			// adviewurl1 image at 320x50. Other types leave only the head. Values are
			// HTML-encoded, so a title "A&B" becomes "A&amp;B", and a null field prints as "null".
			switch (adapter.adContent.getAdviewtype()) {
				case 1:
					html = HTML_HEAD + String.format("<a href='www.baidu.com'><div style='width:%dpx;height:%dpx;'><p style='line-height:%dpx;text-align:center'>%s</p></div></a>",
							320, 50, 50, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdtitle())));
					break;
				case 2:
					html = HTML_HEAD + String.format("<a href='www.baidu.com'><div style='width:%dpx;height:%dpx;'><img style='width:%dpx;height:%dpx;float:left;padding:2px' src='%s'></img> <p style='line-height:%dpx;color:#000;'>%s</p></div></a>",
							320, 50, 45, 45, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdviewurl2())), 50, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdviewparam1())));
					break;
				case 3:
					html = HTML_HEAD + String.format("<a href='www.baidu.com'><img width='%d' height='%d' src='%s'></img></a>",
							320, 50, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdviewurl1())));
					break;
				default:
					break;
			}
			// The page is handed to the UI handler for every type except 4. If there is no config
			// or handler, only the timer will end the request.
			if(adapter.configInterface != null && adapter.adContent.getAdviewtype() != 4) {
				Handler handler = adapter.configInterface.getHandler();
				if(handler != null) {
					handler.post(new HtmlLoadTask(adapter, html));
				}
			}
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "FXrXaXcXtXaXl request Fail :" + e);
			adapter.notifyResult(false, null);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onPageComplete() {
		onAdClicked();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "FXrXaXcXtXaXl API time out");
		// Passes the current webView, which is null if no page was built yet.
		notifyResult(false, webView);
	}
	
	/**
	 * Only the first array element is read, and an empty array yields null. Every key is required.
	 * A missing key throws, stops the filling and is logged, and the partly filled object is still
	 * returned, so a non-null result does not mean all fields are set.
	 */
	private static FXtXaXd parseAdContent(JSONArray array) {
		FXtXaXd adContentInfo = null;
		if (array == null | TextUtils.isEmpty(array.toString()) | array.length() <= 0)
			return adContentInfo;
		
		try {
			adContentInfo = new FXtXaXd();
			JSONObject object = array.getJSONObject(0);
			adContentInfo.setAdviewparam1(object.getString("adviewparam1"));
			adContentInfo.setAdviewparam2(object.getString("adviewparam2"));
			adContentInfo.setAdviewurl1(object.getString("adviewurl1"));
			adContentInfo.setAdviewurl2(object.getString("adviewurl2"));
			adContentInfo.setAdclicktype(object.getString("adclicktype"));
			adContentInfo.setAdclickslogan(object.getString("adclickslogan"));
			adContentInfo.setAdclickurl1(object.getString("adclickurl1"));
			adContentInfo.setAdclickurl2(object.getString("adclickurl2"));
			adContentInfo.setAdclickurl3(object.getString("adclickurl3"));
			adContentInfo.setAdviewtype(object.getInt("adviewtype"));
			adContentInfo.setAdtitle(object.getString("adtitle"));
			adContentInfo.setBeacon(object.getString("beacon"));
			adContentInfo.setAddesc(object.getString("addesc"));
		} catch (JSONException e) {
			L.w("AdsMOGO SDK", "FXrXaXcXtXaXl analysis ftad Fail :" + e);
		}
		return adContentInfo;
	}
	/**
	 * Ignores empty markup or a missing activity. Each call builds a new WebView with a
	 * transparent background (alpha 0), a click-tracking client and JavaScript on, then loads the
	 * markup as UTF-8 with no base URL.
	 */
	public final void loadHtmlAd(String data) {
		if(TextUtils.isEmpty(data) || activity == null) {
			return;
		}
		webView = new WebView(activity);
		webView.setBackgroundColor(Color.alpha(0));
		webView.setWebViewClient(new WebAdClickClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);	
	}
	public final void onAdClicked() {
		// Clicks are counted only for config ad type 2, and only while the core is still reachable
		// through its weak reference.
		if(configCenter == null || configCenter.getAdType() != 2) {return;}
		WeatherCore mWeatherCore = adsMogoCoreReference.get();
		if(mWeatherCore == null) {return;}
		mWeatherCore.countClick(getRation());
	}
	/**
	 * Sends a blocking GET and discards the response. Errors are only logged, and the connection
	 * manager is always shut down.
	 */
	public static void requestUrl(String url) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(params);
		HttpGet request = new HttpGet(url);
		try {
			client.execute(request);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "FXrXaXcXtXaXl load URL err:" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
