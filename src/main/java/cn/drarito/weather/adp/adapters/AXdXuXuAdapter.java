/*
 * Fetches one banner ad with an HTTP form POST, turns the first ad returned into a small HTML
 * snippet and shows it in a WebView, then reports success or failure to a core listener. handle()
 * gets the activity and scheduler from the weakly held config interface, starts a timeout timer,
 * sizes the ad from 320x50 with the screen density and schedules KeyParseTask. requestAd() makes
 * the blocking request, fills the shared ad field and posts LoadHtmlTask to the config handler,
 * whose loadHtml() builds the WebView. ClickWebViewClient then reports success when the page
 * finishes and counts clicks. notifyResult() stops the timer and clears the listener after
 * delivering an outcome, so later calls such as a late timeout do not reach it.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.AXdXuXu;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AXdXuXuAdapter extends WeatherAdapter {

	/**
	 * requestAd fails at once through notifyResult when this is empty.
	 */
	String adListUrl = "http://api.adcome.cn/v1/adlist";
	String eventUrl = "http://api.adcome.cn/v1/evt";
	private WebView webView = null;
	/**
	 * Element 0 is sent as appid; both parameter builders return nothing unless at least two
	 * elements are present.
	 */
	public String[] appParams;
	/**
	 * Set in handle() from 320x50 scaled by density, and passed to the listener with a success
	 * result.
	 */
	private int adWidth;
	private int adHeight;
	WeatherConfigCenter configCenter;

	private double density;

	public AXdXuXuAdapter(WeatherConfigInterface weatherConfigInterface,
			Ration ration) {
		super(weatherConfigInterface, ration);
		L.i("AdsMOGO SDK", "Create aXdXuXuAdapter");
	}

	/**
	 * configInterface and activity are assigned by handle() and read by later steps; ad is
	 * replaced by requestAd, cleared by clearCache, and supplies reqid and adid to event
	 * parameters.
	 */
	WeatherConfigInterface configInterface;
	Activity activity;
	AXdXuXu ad;

	// Builds the form parameters for reporting an event of the given type on the current ad
	static ArrayList buildEventParams(AXdXuXuAdapter adapter, String eventType) {
		ArrayList list = null;
		if (adapter.appParams.length >= 2 && adapter.activity != null) {
			// The same millisecond value feeds both the token and the evttime field, so the two
			// always match.
			String eventTime = "" + System.currentTimeMillis();
			String token = WeatherUtilTool.encrypt("mogo_ban_androidYOUR_API_SECRET" + eventTime);
			// Colons are removed and "00" appended, e.g. a device ID "AA:BB" becomes "AABB00".
			String uuid = GetUserInfo.getDeviceID(adapter.activity).replace(":", "") + "00";
			list = new ArrayList<>();
			list.add(new BasicNameValuePair("sourceid", "mogo_ban_android"));
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("uuid", uuid));
			list.add(new BasicNameValuePair("evttime", eventTime));
			list.add(new BasicNameValuePair("reqid", adapter.ad.getReqid()));
			list.add(new BasicNameValuePair("evttype", eventType));
			list.add(new BasicNameValuePair("nettype", GetUserInfo.getaXdXuXuNetworkType(adapter.activity)));
			list.add(new BasicNameValuePair("appid", adapter.appParams[0]));
			list.add(new BasicNameValuePair("adid", adapter.ad.getAdid()));
		}
		return list;
	}

	// Requests an ad from the ad list service, parses it and posts the generated html for display
	static void requestAd(AXdXuXuAdapter adapter) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(params);
		if (TextUtils.isEmpty(adapter.adListUrl)) {
			L.w("AdsMOGO SDK", "aXdXuXu request Fail at URl err:" + adapter.adListUrl);
			adapter.notifyResult(false, null);
		} else {
			HttpPost post = new HttpPost(adapter.adListUrl);
			ArrayList list;
			// The list stays null when appParams is too short or no activity is available.
			if (adapter.appParams.length < 2) {
				list = null;
			} else if (adapter.activity == null) {
				list = null;
			} else {
				String timestamp = "" + System.currentTimeMillis();
				// Unlike the event token, this one also folds in the IMEI after the timestamp.
				String token = WeatherUtilTool.encrypt("mogo_ban_androidYOUR_API_SECRET" + timestamp
						+ GetUserInfo.getImei(adapter.activity));
				String uuid = GetUserInfo.getDeviceID(adapter.activity).replace(":", "") + "00";
				String imei = GetUserInfo.getImei(adapter.activity);
				String imsi = GetUserInfo.getImsi(adapter.activity);
				list = new ArrayList<>();
				list.add(new BasicNameValuePair("sourceid", "mogo_ban_android"));
				list.add(new BasicNameValuePair("token", token));
				list.add(new BasicNameValuePair("uuid", uuid));
				list.add(new BasicNameValuePair("timestamp", timestamp));
				list.add(new BasicNameValuePair("count", "1"));
				list.add(new BasicNameValuePair("adpos", "adsmogo"));
				list.add(new BasicNameValuePair("imei", imei));
				list.add(new BasicNameValuePair("imsi", imsi));
				list.add(new BasicNameValuePair("brand", Build.MODEL));
				list.add(new BasicNameValuePair("platform", "android-" + Build.VERSION.RELEASE));
				list.add(new BasicNameValuePair("nettype", GetUserInfo.getaXdXuXuNetworkType(adapter.activity)));
				list.add(new BasicNameValuePair("macaddr", GetUserInfo.getIDByMAC(adapter.activity).replace(":", "")));
				int[] widthAndHeight = WeatherScreenCalc.getWidthAndHeight(adapter.activity);
				// Written as element 1, then "S", then element 0, e.g. {720, 1280} gives
				// "1280S720"; a null or short array gives "0S0".
				String screen = widthAndHeight != null && widthAndHeight.length >= 2
						? widthAndHeight[1] + "S" + widthAndHeight[0] : "0S0";
				list.add(new BasicNameValuePair("screen", screen));
				list.add(new BasicNameValuePair("appid", adapter.appParams[0]));
				list.add(new BasicNameValuePair("appver", "" + GetUserInfo.getVersionCode(adapter.activity)));
				list.add(new BasicNameValuePair("sdkver", "1.5.1"));
			}
			try {
				post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
				HttpResponse response = client.execute(post);
				// Only status 200 is read as a response; any other code is logged and reported as
				// failure.
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					L.i("AdsMOGO SDK", "strResult:" + result);
					if (TextUtils.isEmpty(result)) {
						L.e("AdsMOGO SDK", "aXdXuXu return is null");
						adapter.notifyResult(false, null);
					} else {
						try {
							JSONObject object = new JSONObject(result);
							// isNull is true when the key is absent or JSON null, so a real result
							// value is handled as an error and only its msg is logged.
							if (!object.isNull("result")) {
								L.e("AdsMOGO SDK", "result is :" + object.getString("msg"));
							} else {
								// A fresh object replaces the previous ad before any field is
								// parsed.
								adapter.ad = new AXdXuXu();
								adapter.ad.setReqid(object.getString("reqid"));
								JSONArray jsonArray = object.getJSONArray("ads");
								// Only the first entry is used, matching the count of 1 in the
								// request.
								if (jsonArray.length() > 0) {
									JSONObject jsonObject = jsonArray.getJSONObject(0);
									String showType = jsonObject.getString("showtype");
									adapter.ad.setShowtype(showType);
									adapter.ad.setAdid(jsonObject.getString("adid"));
									adapter.ad.setFeecode(jsonObject.getString("feecode"));
									adapter.ad.setFeetype(jsonObject.getString("feetype"));
									// Click type "5" drops the ad before any display fields are
									// read.
									if (jsonObject.getString("clicktype").equals("5")) {
										L.e("AdsMOGO SDK", "return Ads is not support");
										adapter.ad = null;
									} else {
										adapter.ad.setClicktype(jsonObject.getString("clicktype"));
										adapter.ad.setClickcontent(jsonObject.getString("clickcontent"));
										// Type 1 needs text, subtext, icon and bg; types 2 and 3
										// need pic; type 4 needs text and subtext; any other type
										// discards the ad. A missing key throws and is caught
										// below, which also discards it.
										if ("1".equals(showType)) {
											adapter.ad.setText(jsonObject.getString("text"));
											adapter.ad.setSubtext(jsonObject.getString("subtext"));
											adapter.ad.setIcon(jsonObject.getString("icon"));
											adapter.ad.setBg(jsonObject.getString("bg"));
										} else if ("2".equals(showType)) {
											adapter.ad.setPic(jsonObject.getString("pic"));
										} else if ("3".equals(showType)) {
											adapter.ad.setPic(jsonObject.getString("pic"));
										} else if ("4".equals(showType)) {
											adapter.ad.setText(jsonObject.getString("text"));
											adapter.ad.setSubtext(jsonObject.getString("subtext"));
										} else if ("5".equals(showType)) {
											L.e("AdsMOGO SDK", "return ads is not support");
											adapter.ad = null;
										} else {
											L.e("AdsMOGO SDK", "return ads  not support");
											adapter.ad = null;
										}
									}
								} else {
									L.e("AdsMOGO SDK", "return ads is 0");
									adapter.ad = null;
								}
							}
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "analysisJson err:" + e);
							adapter.ad = null;
						}
						// Templates exist for show types 1, 2 and 4; type 3 is parsed with a pic
						// but reaches html null here and is reported as a failure.
						if (adapter.ad != null) {
							String html;
							if (adapter.ad.getShowtype().equals("1")) {
								// Each value is HTML-escaped before insertion, and String.valueOf
								// turns a null field into the text "null".
								html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
										+ String.format("<a href='www.baidu.com'><div style='width:320px;height:50px;background-image:url(%s);background-repeat :repeat-x';><img style='width:44px;height:44px;float:left;padding:3px' src='%s'></img> <p style='line-height:50px;color:#000;'>%s</p></div></a>",
										TextUtils.htmlEncode(String.valueOf(adapter.ad.getBg())),
										TextUtils.htmlEncode(String.valueOf(adapter.ad.getIcon())),
										TextUtils.htmlEncode(String.valueOf(adapter.ad.getText())));
							} else if (adapter.ad.getShowtype().equals("2")) {
								html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
										+ String.format("<a href='www.baidu.com'><img style='width:320px;height:50px;' src='%s'></img></a>",
										TextUtils.htmlEncode(String.valueOf(adapter.ad.getPic())));
							} else if (adapter.ad.getShowtype().equals("4")) {
								html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
										+ String.format("<a href='www.baidu.com'><div style='width:320px;height:50px; background-color:#FFF'><p style='line-height:50px;color:#000;'>%s</p></div></a>",
										TextUtils.htmlEncode(String.valueOf(adapter.ad.getText())));
							} else {
								html = null;
							}
							// Loading is posted to the config interface's Handler so loadHtml runs
							// on that handler's thread; if the handler is null nothing is posted
							// and no result is sent from here.
							if (adapter.configInterface != null && html != null) {
								Handler handler = adapter.configInterface.getHandler();
								if (handler != null) {
									handler.post(new LoadHtmlTask(adapter, html));
								}
							} else {
								L.e("AdsMOGO SDK", "html is null");
								adapter.notifyResult(false, null);
							}
						} else {
							L.e("AdsMOGO SDK", "aXdXuXu is null");
							adapter.notifyResult(false, null);
						}
					}
				} else {
					L.w("AdsMOGO SDK", "aXdXuXu request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
					adapter.notifyResult(false, null);
				}
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "aXdXuXu request Fail :" + e);
				adapter.notifyResult(false, null);
			} finally {
				// Shutting down in finally releases the client's connections on every path,
				// including after an exception.
				client.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	public void handle() {

		L.i("AdsMOGO SDK", "aXdXuXu api handle");

		// The reference is weak and may already be cleared; each early return below leaves without
		// reporting any result.
		configInterface = adsMogoConfigInterfaceReference.get();

		if (configInterface == null) {

			return;
		}

		WeakReference activityWeakReference = configInterface
				.getActivityReference();

		if (activityWeakReference == null) {

			return;
		}

		activity = (Activity) activityWeakReference.get();

		if (activity == null) {

			return;
		}

		WeatherScheduler scheduler = configInterface.getScheduler();

		if (scheduler == null) {

			return;
		}

		configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter != null) {
			// Only ad type 2 is handled; any other type is reported as a failure straight away.
			if (configCenter.getAdType() != 2) {
				L.e("AdsMOGO SDK", "nonsupport type");
				notifyResult(false, null);
				return;
			}

			// Started before the request is scheduled, with 8000 added to TIMEOUT_TIME, so it
			// spans both the request and the later HTML load.
			startTimer(TIMEOUT_TIME + 8000);

			density = WeatherScreenCalc.getDensity(activity);

			adHeight = WeatherScreenCalc.convertToScreenPixels(
					50, density);
			adWidth = WeatherScreenCalc.convertToScreenPixels(
					320, density);

			// A true return from schedule is reported as a failure immediately.
			if (scheduler.schedule(new KeyParseTask(), 0L, TimeUnit.SECONDS)) {
				notifyResult(false, null);
			}
		}

	}

	/**
	 * Stops the timer first so it cannot fire after an outcome. Nothing is reported when the
	 * activity is gone or finishing, or when the listener has already been cleared. Success passes
	 * 60 and the scaled ad size.
	 */
	final void notifyResult(boolean isSucceedResult, ViewGroup viewGroup) {

		shoutdownTimer();

		if (activity == null || activity.isFinishing()) {

			return;
		}

		if (adsMogoCoreListener == null) {

			return;
		}

		if (isSucceedResult == false) {
			adsMogoCoreListener.requestAdFail(viewGroup);
		} else if (isSucceedResult == true) {
			adsMogoCoreListener.requestAdSuccess(viewGroup,
					60, adWidth, adHeight);
		}
		adsMogoCoreListener = null;
	}

	/**
	 * Counts a click with this adapter's ration only while the core is still reachable through its
	 * weak reference.
	 */
	final void reportClick() {

		WeatherCore adMogoCore = (WeatherCore) adsMogoCoreReference.get();

		if (adMogoCore != null) {
			adMogoCore.countClick(getRation());
		}
	}

	/**
	 * Delegates to the package-level class of the same name, passing this adapter and a byte 0.
	 */
	class KeyParseTask implements Runnable {

		@Override
		public void run() {
			new cn.drarito.weather.adp.adapters.KeyParseTask(AXdXuXuAdapter.this, (byte) 0).run();
		}
	}

	/**
	 * Holds a strong reference to the adapter until the handler runs it.
	 */
	static class LoadHtmlTask implements Runnable {

		private final AXdXuXuAdapter adapter;
		private final String html;

		LoadHtmlTask(AXdXuXuAdapter adapter, String html) {
			this.adapter = adapter;
			this.html = html;
		}

		@Override
		public void run() {
			adapter.loadHtml(html);
		}
	}

	/**
	 * onPageFinished reports success with the WebView; shouldOverrideUrlLoading returns true so
	 * the view never navigates, and every navigation, such as tapping the anchor, is counted as a
	 * click.
	 */
	class ClickWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			notifyResult(true, webView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			reportClick();
			return true;
		}
	}

	/**
	 * Does nothing for empty html or when no activity is set. The view is created here, so the
	 * webView field only becomes non-null once html is loaded; the page loads with a null base URL
	 * and a transparent background, since Color.alpha(0) is 0.
	 */
	public final void loadHtml(String html) {
		if (!TextUtils.isEmpty(html) && activity != null) {
			webView = new WebView(activity);
			webView.setBackgroundColor(Color.alpha(0));
			webView.setWebViewClient(new ClickWebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "aXdXuXu time out");
		// Passes webView as it stands, which is still null when the HTML was never loaded.
		notifyResult(false, webView);
	}

	@Override
	public void onPageComplete() {
		// Counts a click the same way the WebView client does.
		reportClick();
	}

	@Override
	public void clearCache() {
		// Dropping both references lets the next request start without the previous ad or view.
		if (ad != null) {
			ad = null;
		}

		if (webView != null) {
			webView = null;
		}

	}

	@Override
	public void finish() {

	}

	@Override
	public Ration click() {
		return null;
	}

}
