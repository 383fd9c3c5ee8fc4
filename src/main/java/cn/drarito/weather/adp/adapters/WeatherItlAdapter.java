/*
 * Fetches one server-to-server interstitial ad over HTTP, parses the XML reply into an
 * S2sAdEntity, renders it in a WebView and shows it in a dialog or a separate activity. Success,
 * failure, display and clicks are reported through the inherited callbacks. handle() reads layout
 * settings, arms a timeout timer, captures the WebView user agent and starts a background
 * runnable. postS2sRequest() posts the device parameters from buildParams() to an address like the
 * one buildRequestUrl() builds, parseS2sXml() fills the entity, loadS2sWebView() builds the view
 * and showInterstitialAd() displays it. The shared Ration is mutable state: parsing may rewrite
 * its nid and type, and they are restored from the constructor's copies whenever the request
 * fails.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.ShowFullScreenDialog;
import cn.drarito.weather.adview.TranslucentAdDialog;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.weather.itl.VideoSendCount;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.model.obj.S2sAdEntity;
import cn.drarito.weather.mriad.view.WeatherRMWebView;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fields are filled in stages. buildRequestUrl sets appId; buildParams sets appKey, macId and
 * isHorizontal; handle sets closeDelay, layoutMode, density and userAgent; loadS2sWebView sets
 * webView. Later steps read what earlier steps left behind, so the call order matters.
 */
public class WeatherItlAdapter extends WeatherAdapter{

	private String appId;

	/**
	 * Copy of the Ration's nid taken at construction. sendInterstitialRequestResult writes it back
	 * on failure, because parseS2sXml may have replaced the Ration's nid with the ad id.
	 */
	private String nid = "";

	private String appKey;
	/**
	 * Three-slot host pattern filled with a scheme, a subdomain and a name; loadS2sWebView uses it
	 * to build script addresses.
	 */
	String urlFormat = "%s://%s.%s.com";
	/**
	 * Copy of the Ration's type at construction, restored on failure because parsing a type
	 * element overwrites the Ration's type.
	 */
	private int adType = 0;

	/**
	 * buildRequestUrl fills the five slots with the second domain, the third domain, the fixed
	 * value 325, appId and the ad type, in that order.
	 */
	private String apiUrlFormat = "http://api2.%s%s/ad/%s/%s/%s";

	public WeatherItlAdapter(WeatherConfigInterface mogoConfig, Ration ration) {
		super(mogoConfig,ration);
		this.nid = ration.nid;
		this.adType = ration.type;
		L.d("AdsMOGO SDK", "start WeatherItlAdapter");
	}
	/**
	 * Dialog used for ads whose rm is not 1. Each showInterstitialAd call creates a new one, and
	 * handleClickUrl or closeInterstitialAD closes it.
	 */
	ShowFullScreenDialog fullScreenDialog;

	/**
	 * Dialog used when the entity's rm is 1. closeInterstitialAD notifies the rich-media view
	 * before dismissing it.
	 */
	TranslucentAdDialog translucentDialog;

	/**
	 * Set by buildParams and also hashed into the Signature header, so buildParams must run before
	 * that header is computed.
	 */
	private String macId;

	/**
	 * Delay passed to the full-screen dialog. It starts as the config's ach and is replaced by the
	 * entity's ach times 1000 when that is nonzero, so 3 becomes 3000.
	 */
	private int closeDelay = 0;

	/**
	 * Taken from the config extra's ib in handle and passed unchanged to ShowFullScreenDialog.
	 */
	private int layoutMode = 1;

	/**
	 * Captured in handle from a fresh WebView's settings and sent as P11. It stays empty if that
	 * capture throws.
	 */
	private String userAgent = "";

	public Handler handler = new WeatherItlHandler(this);

	/**
	 * Assigns appId here, and postS2sRequest later hashes it, so call this first. With third
	 * domain "com", app id "a1" and ration type 6, the path ends in /ad/325/a1/6. Returns null if
	 * formatting throws.
	 */
	final String buildRequestUrl() {
		appId=adsMogoConfigInterfaceReference.get().getWeatherConfigCenter().getAppid();
		String adType = "" + getRation().type;
		String requestUrl = null;
		try {
			requestUrl = String.format(apiUrlFormat, 
					WeatherRequestDomain.getSecondDomain(), getThirdDomain(), 
					"325",appId, adType);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "getRequestUtl err:" + e);
		}
		return requestUrl;
	}

	/**
	 * Turns the collected child values of one nw element into JSON text, for example
	 * {"k1":"x","k2":"y"}. A null map or a failing conversion yields null.
	 */
	private static String mapToJson(HashMap<String, String> map) {
		if (null != map) {
			try {
				JSONObject jsonObject = new JSONObject(map);
				return jsonObject.toString();
			} catch (Exception e) {
			}
		}
		return null;
	}

	@Override
	public void clearCache() {
		// Dropping the reference makes showInterstitialAd skip non-video display until
		// loadS2sWebView builds a new view.
		if (this.webView != null) {
			this.webView = null;
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		L.d("AdsMOGO SDK",
				"WeatherItlAdapter closeInterstitialAD");
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
		if (translucentDialog != null) {
			if (webView != null) {
				try {
					// Rich-media views are told they leave full-screen before the dialog goes
					// away. Any error there is ignored so the dismiss still runs.
					if (webView instanceof WeatherRMWebView) {
						((WeatherRMWebView) webView).onCloseFull();
					}
				} catch (Exception e) {
				}
			}
			translucentDialog.dismiss();
		}
	}

	@Override
	public void finish() {
	}

	// 1 when the ad HTML contains the load script, 0 otherwise, -1 before loading
	int jsFlag = -1;

	/**
	 * Posts the form from buildParams with a fixed AuthKey header and an MD5 Signature over 325,
	 * appId, ration type, appKey and macId. Returns the body only on HTTP 200; any other status or
	 * any exception gives null. The call blocks for up to the connect and read timeouts.
	 */
	final String postS2sRequest(String url) {
		String result = null;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("AuthKey", "mogo_sdk");
		// buildParams must run before the Signature line, because it is what assigns appKey and
		// macId.
		ArrayList<BasicNameValuePair> parames = buildParams();
		httpPost.setHeader("Signature",
				MD5.MD5Encode("325" + appId + getRation().type + appKey
						+ macId));
		try {
			HttpEntity entity = new UrlEncodedFormEntity(parames, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int rspC = httpResponse.getStatusLine().getStatusCode();
			if (rspC == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				L.e("AdsMOGO SDK",
						"S2S StatusCode :" + rspC);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "httpRequesGetHtml err:" + e);
		} finally {
			// Shutting the connection manager down in finally releases it on every path, including
			// failures.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	int counter = 0;

	/**
	 * Screen density, set by handle and s2sShowApiAd and sent as P30 in Java's default double
	 * text, such as 2.0.
	 */
	double density;

	/**
	 * Recorded by buildParams and read by showInterstitialAd to pick the sizing branch, so it
	 * stays false until a request has been built.
	 */
	private boolean isHorizontal = false;

	/**
	 * Collects device, app and location values into P-numbered form fields and returns null when
	 * no activity is available. As side effects it sets appKey, macId and isHorizontal.
	 */
	private ArrayList<BasicNameValuePair> buildParams() {
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null) {
			return null;
		}
		appKey = getRation().key;
		String p05 = GetUserInfo.getApplicationName(activity);
		String p11 = userAgent;
		macId = GetUserInfo.getIDByMAC(activity);
		String p13 = GetUserInfo.getImei(activity);
		String p14 = GetUserInfo.getImsi(activity);
		String p16 = GetUserInfo.getS2sNetworkType(activity);
		L.d("AdsMOGO SDK", "s2s p16:" + p16);
		// Takes the first five characters of the IMSI, so the IMSI must be at least five
		// characters long here.
		String p17 = GetUserInfo.getImsi(activity)
				.substring(0, 5);
		String p18 = urlEncode(Build.MODEL);
		String p19 = "Android_" + Build.VERSION.RELEASE;
		int[] widthAndHeight = WeatherScreenCalc.getWidthAndHeight(activity);
		String p20 = "", p21 = "";
		// P20 receives the second element and P21 the first. Both stay empty if fewer than two
		// values come back.
		if (widthAndHeight.length > 1) {
			p20 = "" + widthAndHeight[1];
			p21 = "" + widthAndHeight[0];
		}
		String ll=adsMogoConfigInterfaceReference.get().getWeatherConfigCenter().getLatitudeAndlongitude();
		String p22="";
		// The configured pair is swapped: "31.2,121.5" becomes "121.5,31.2". A value without a
		// comma leaves P22 empty.
		if(!TextUtils.isEmpty(ll)){
			String[] ll_spilte=ll.split(",");
			if(ll_spilte.length>1){
				p22=ll_spilte[1]+","+ll_spilte[0];
			}
		}
		L.i("AdsMOGO SDK", "p22---->ll:"+ll+"p22:"+p22);
		// Test mode sends 0 and normal mode sends 1.
		String p23 = getRation().testmodel ? "0" : "1";
		String p24 = GetUserInfo.getLanguage();
		L.d("AdsMOGO SDK", "s2s p24:" + p24);
		String p25 = GetUserInfo.getAndroidId(activity);
		String p26 = urlEncode(Build.MANUFACTURER);
		String p27 = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
		String p28 = GetUserInfo.getLac(activity);
		String p29 = GetUserInfo.getCell(activity);
		String p30 = "" + density;
		String p31 = GetUserInfo.getPackageName(activity);
		isHorizontal = WeatherScreenCalc.getScreenIsHorizontal(activity);
		String p32 = isHorizontal ? "2" : "1";
		String p33 = "128";
		String p35 = WeatherUtil.statusCode;
		String p37 = GetUserInfo.isTabletDevice(activity) ? "2" : "1";
		L.d("AdsMOGO SDK", "s2s P37:" + p37);

		ArrayList<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
		parames.add(new BasicNameValuePair("P01", appKey));
		parames.add(new BasicNameValuePair("P02", "0"));
		parames.add(new BasicNameValuePair("P03", "0"));
		parames.add(new BasicNameValuePair("P04", "2"));
		parames.add(new BasicNameValuePair("P05", p05));
		parames.add(new BasicNameValuePair("P11", p11));
		parames.add(new BasicNameValuePair("P12", macId));
		parames.add(new BasicNameValuePair("P13", p13));
		parames.add(new BasicNameValuePair("P14", p14));
		parames.add(new BasicNameValuePair("P16", p16));
		parames.add(new BasicNameValuePair("P17", p17));
		parames.add(new BasicNameValuePair("P18", p18));
		if (!TextUtils.isEmpty(p19)) {
			parames.add(new BasicNameValuePair("P19", p19));
		}
		if (!TextUtils.isEmpty(p19)) {
			parames.add(new BasicNameValuePair("P20", p20));
		}
		if (!TextUtils.isEmpty(p19)) {
			parames.add(new BasicNameValuePair("P21", p21));
		}
		parames.add(new BasicNameValuePair("P22", p22));
		parames.add(new BasicNameValuePair("P23", p23));
		parames.add(new BasicNameValuePair("P24", p24));
		parames.add(new BasicNameValuePair("P25", p25));
		parames.add(new BasicNameValuePair("P26", p26));
		parames.add(new BasicNameValuePair("P27", p27));
		parames.add(new BasicNameValuePair("P28", p28));
		parames.add(new BasicNameValuePair("P29", p29));
		parames.add(new BasicNameValuePair("P30", p30));
		parames.add(new BasicNameValuePair("P31", p31));
		parames.add(new BasicNameValuePair("P32", p32));
		parames.add(new BasicNameValuePair("P33", p33));
		parames.add(new BasicNameValuePair("P35", p35));
		parames.add(new BasicNameValuePair("P37", p37));
		return parames;
	}

	/**
	 * Width defaults to 320 and height to 50. For wh "300,250" both parsed values are used. For
	 * "300,x" the height parse fails, so height falls back to 50 and width stays 320, because
	 * width is assigned only after both parses succeed.
	 */
	final void s2sShowApiAd() {
		int adWidth = 320;
		L.i("AdsMOGO SDK", "s2sShowApiAd");
		int adHeight;
		if (!TextUtils.isEmpty(s2sEntity.getWh())) {
			String[] wh = s2sEntity.getWh().split(",");
			if (wh.length > 1) {
				try {
					int parsedWidth = Integer.parseInt(wh[0]);
					adHeight = Integer.parseInt(wh[1]);
					adWidth = parsedWidth;
				} catch (Exception e) {
					adHeight = 50;
				}
			} else {
				adHeight = 50;
			}
		} else {
			adHeight = 50;
		}
		density = WeatherScreenCalc.getDensity((Activity) adsMogoConfigInterfaceReference
				.get().getActivityReference().get());
		WeatherScreenCalc.convertToScreenPixels(adWidth, density);
		WeatherScreenCalc.convertToScreenPixels(adHeight, density);
		// The refresh step runs on the config's handler; with no handler nothing is posted.
		Handler configHandler = adsMogoConfigInterfaceReference.get().getHandler();
		if (configHandler != null) {
			configHandler.post(new ItlRefreshRunnable(this, (byte) 0));
		}
	}

	/**
	 * Does nothing without an activity, an entity or a URL. la_type 0 opens the in-app
	 * WeatherWebView, la_type 1 hands the URL to a system intent chosen by its scheme, and any
	 * other value is only logged. In all three cases an open full-screen dialog is then closed.
	 */
	final void handleClickUrl(String url) {
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null || s2sEntity == null || TextUtils.isEmpty(url)) {
			return;
		}
		if (s2sEntity.getLa_type() == 0) {
			L.d("AdsMOGO SDK", "s2s La_type : 0");
			SendClickSingleton.getInstance();
			// This adapter is stored in the click cache under its toString() key, and the key is
			// passed to the activity so it can find the adapter again.
			String adsMogoSendClickSingleton = this.toString();
			try {
				SendClickSingleton.getCache().put(
						adsMogoSendClickSingleton, this);
				Intent intent = new Intent(activity, WeatherWebView.class);
				Bundle bundle = new Bundle();
				// Download-related fields are sent only when at least one of durl, iurl, rurl or
				// pkg is set.
				if (!TextUtils.isEmpty(s2sEntity.getDurl())
						|| !TextUtils.isEmpty(s2sEntity.getIurl())
						|| !TextUtils.isEmpty(s2sEntity.getRurl())
						|| !TextUtils.isEmpty(s2sEntity.getPkg())) {
					bundle.putString("mogo_title", s2sEntity.getTitle());
					bundle.putString("durl", s2sEntity.getDurl());
					bundle.putString("iurl", s2sEntity.getIurl());
					bundle.putString("rurl", s2sEntity.getRurl());
					bundle.putString("pkg", s2sEntity.getPkg());
				}
				bundle.putInt("promptInstall", s2sEntity.getPromptInstall());
				bundle.putString("link", url);
				bundle.putString("sendClickSingleton", adsMogoSendClickSingleton);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {
				// If the in-app activity cannot start, the cache entry is removed and the URL goes
				// to a plain VIEW intent instead. In the la_type 0 path, only this fallback counts
				// the click.
				try {
					SendClickSingleton.getCache().remove(adsMogoSendClickSingleton);
					Intent intent2 = new Intent();
					intent2.setAction(android.content.Intent.ACTION_VIEW);
					intent2.setData(android.net.Uri.parse(url));
					activity.startActivity(intent2);
					sendInterstitialClickCount();
				} catch (Exception e2) {
					L.e("AdsMOGO SDK", "s2s startActivity err:"
							+ e2);
				}
			}
		} else if (s2sEntity.getLa_type() == 1) {
			L.d("AdsMOGO SDK", "s2s La_type : 1");
			Uri uri = Uri.parse(url);
			// Prefix checks run in order. "sms" has no colon, so both "sms:" and "smsto:" match
			// it, and "https:" falls through to the generic VIEW branch.
			if (url.startsWith("tel:")) {
				try {
					Intent dialIntent = new Intent("android.intent.action.DIAL", uri);
					dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(dialIntent);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't call:"
							+ e);
				}
			} else if (url.startsWith("mailto:")) {
				try {
					activity.startActivity(new Intent("android.intent.action.SENDTO", uri));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't mailto:"
							+ e);
				}

			} else if (url.startsWith("sms")) {
				try {
					activity.startActivity(new Intent("android.intent.action.SENDTO", uri));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s Can't sms:"
							+ e);
				}
			} else if (url.startsWith("http:")) {
				// Lower-casing before the suffix test treats ".MP3" and ".mp3" alike. The audio or
				// video MIME type lets a media player take the intent.
				if (url.toLowerCase().endsWith(".mp3")) {
					try {
						Intent intentMp3 = new Intent();
						intentMp3.setAction(android.content.Intent.ACTION_VIEW);
						intentMp3.setDataAndType(uri, "audio/*");
						activity.startActivity(intentMp3);
					} catch (Exception e) {
						L.e("AdsMOGO SDK",
								"s2s startActivity err(mp3):" + e);
					}
				} else if (url.toLowerCase().endsWith(".mp4")) {
					try {
						Intent intentMp4 = new Intent();
						intentMp4.setAction(android.content.Intent.ACTION_VIEW);
						intentMp4.setDataAndType(uri, "video/*");
						activity.startActivity(intentMp4);
					} catch (Exception e) {
						L.e("AdsMOGO SDK",
								"s2s startActivity err(mp4):" + e);
					}
				} else {
					try {
						Intent intent2 = new Intent();
						intent2.setAction(android.content.Intent.ACTION_VIEW);
						intent2.setData(uri);
						activity.startActivity(intent2);
					} catch (Exception e2) {
						L.e("AdsMOGO SDK", "s2s startActivity err:"
								+ e2);
					}
				}
			} else {
				try {
					Intent intent2 = new Intent();
					intent2.setAction(android.content.Intent.ACTION_VIEW);
					intent2.setData(uri);
					activity.startActivity(intent2);
				} catch (Exception e2) {
					L.e("AdsMOGO SDK", "s2s startActivity err:"
							+ e2);
				}
			}
			// The click is counted after any la_type 1 branch, even when that branch's intent
			// failed.
			sendInterstitialClickCount();
		} else {
			L.e("AdsMOGO SDK",
					"s2s nonsupport La_type : " + s2sEntity.getLa_type());
		}
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}

	/**
	 * Returns the input unchanged if the encoding is reported unsupported.
	 */
	private static String urlEncode(String str){
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e1) {
		}
		return str;
	}

	/**
	 * Returns quietly without an activity, and reports failure for a null entity. Rich-media (rm
	 * 1) content is used only if its HTML references mraid.js. Otherwise, or when rm is not 1, a
	 * plain JavaScript WebView loads ad_url or ad_html, and having neither reports failure.
	 */
	final void loadS2sWebView() {
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null) {
			return;
		}
		if (s2sEntity == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		if (s2sEntity.getRm() == 1) {
			webView = new WeatherRMWebView(activity, new WeatherItlRmListener(this), false);
			webView.setOnTouchListener(new ItlClickTouchListener(this));
			// Stays false when the HTML lacks mraid.js, which sends a rich-media ad down the plain
			// WebView path below.
			boolean mraidLoaded = false;
			// replaces the mraid.js reference with the bridge and mraid scripts
			String mraidScripts = String.format(urlFormat, "\"http", "my", "adsmogo")
					+ "/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script><script type=\"application/javascript\" src=\""
					+ String.format(urlFormat, "http", "my", "adsmogo")
					+ "/SDK/IOS/rm/mogoRM/android_mraid.js\"";
			// The ad_url case loads the rmHtml that parseS2sXml fetched from ad_url, with ad_url
			// as the base URL so relative links resolve against it.
			if (!TextUtils.isEmpty(s2sEntity.getAd_url())) {
				String rmHtml = s2sEntity.getRmHtml();
				if (rmHtml != null && rmHtml.indexOf("mraid.js") > 0) {
					// The quoted src "mraid.js" is replaced by two quoted addresses joined by a
					// closing and an opening script tag, turning one script element into two.
					rmHtml = rmHtml.replace("\"mraid.js\"", mraidScripts);
					mraidLoaded = true;
				}
				L.d("AdsMOGO SDK", ">>rmHtml>>" + rmHtml);
				if (mraidLoaded) {
					webView.loadDataWithBaseURL(s2sEntity.getAd_url(), rmHtml,
							"text/html", "UTF-8", null);
				}
			} else if (!TextUtils.isEmpty(s2sEntity.getAd_html())) {
				String adHtml = s2sEntity.getAd_html();
				if (adHtml.indexOf("mraid.js") > 0) {
					adHtml = adHtml.replace("\"mraid.js\"", mraidScripts);
					mraidLoaded = true;
				}
				L.d("AdsMOGO SDK", ">>rmHtml>>" + adHtml);
				if (mraidLoaded) {
					webView.loadDataWithBaseURL(null, adHtml,
							"text/html", "UTF-8", null);
				}
			}
			// A successful rich-media load arms a 10000 ms timer and returns before the plain
			// WebView is created.
			if (mraidLoaded) {
				startTimer(10000);
				jsFlag = 0;
				return;
			}
		}
		webView = new WebView(activity);
		webView.setWebViewClient(new ItlWebViewClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// ad_url takes precedence over ad_html.
		if (!TextUtils.isEmpty(s2sEntity.getAd_url())) {
			jsFlag = 0;
			webView.loadUrl(s2sEntity.getAd_url());
		} else if (!TextUtils.isEmpty(s2sEntity.getAd_html())) {
			String adHtml = s2sEntity.getAd_html();
			String loadScriptUrl = String.format(urlFormat, "adsmogo", "www", "adsmogo") + "?action=load";
			// jsFlag becomes 1 only when the HTML contains the load-script address built from
			// urlFormat.
			jsFlag = adHtml.contains(loadScriptUrl) ? 1 : 0;
			L.d("AdsMOGO SDK", "s2s adsmogoJs : " + jsFlag);
			webView.loadDataWithBaseURL(null, s2sEntity.getAd_html(),
					"text/html", "UTF-8", null);
		} else {
			L.e("AdsMOGO SDK", "s2s Ad_url and Ad_html is null");
			sendInterstitialRequestResult(false);
		}
	}

	/**
	 * Walks the pull-parser events once, and fields are set only after the root MogoADJson start
	 * tag creates the entity. nextText() leaves the parser on the element's own end tag, which the
	 * loop's next() then skips, so the END_TAG case only sees closing tags of containers such as
	 * imp_url, ad_res or nw. Integer fields throw NumberFormatException on non-numeric text, and
	 * that exception propagates to the caller.
	 */
	public final S2sAdEntity parseS2sXml(String xml)
			throws IOException, XmlPullParserException {
		L.v("AdsMOGO SDK", "s2s parseS2sXml:" + xml);
		S2sAdEntity s2sAdEntity = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int eventType = -1;
		String tagName = "";

		L.i("AdsMOGO SDK", "PullParseXML start");
		eventType = parser.getEventType();
		// 0:StartDocument
		// 1:EndDocument
		// 2:StartTag
		// 3:EndTag
		// 4:Text
		int impType = -1;
		// impType tells the shared url tag which list it belongs to: 0 after imp_url, 1 after
		// clk_url, 2 after ad_res. resType is 2 only after ad_res and is reset at the next
		// container end tag.
		int resType = -1;
		Ration ration = null;
		HashMap<String, String> keyMap = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			tagName = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("MogoADJson".equals(tagName)) {
					s2sAdEntity = new S2sAdEntity();
				} else if ("status".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setStatus(Integer.parseInt(parser.nextText()));
				} else if ("pit".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setPromptInstall(Integer.parseInt(parser
							.nextText()));
				} else if ("ad_url".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setAd_url(parser.nextText());
				} else if ("ad_html".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setAd_html(parser.nextText());
				} else if ("la_type".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setLa_type(Integer.parseInt(parser.nextText()));
				} else if ("wh".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setWh(parser.nextText());
				} else if ("rm".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setRm(Integer.parseInt(parser.nextText()));
				} else if ("sid".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setSid(parser.nextText());
				} else if ("adid".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setAdid(parser.nextText());
				} else if ("adsize".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setAdSize(Integer.parseInt(parser.nextText()));
				} else if ("name".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setTitle(parser.nextText());
				} else if ("ach".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setAch(Integer.parseInt(parser.nextText()));
				} else if ("imp_url".equals(tagName) && s2sAdEntity != null) {
					impType = 0;
				} else if ("clk_url".equals(tagName) && s2sAdEntity != null) {
					impType = 1;
				} else if ("durl".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setDurl(parser.nextText());
				} else if ("iurl".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setIurl(parser.nextText());
				} else if ("rurl".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setRurl(parser.nextText());
				} else if ("pkg".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setPkg(parser.nextText());
				} else if ("ad_res".equals(tagName) && s2sAdEntity != null) {
					impType = 2;
					resType = 2;
				} else if ("type".equals(tagName) && s2sAdEntity != null) {
					// Inside ad_res a type element sets the video type. Elsewhere it sets the ad
					// type and also overwrites the shared Ration's type, which
					// sendInterstitialRequestResult restores on failure.
					switch (resType) {
					case 2:
						s2sAdEntity.setVideoType(Integer.parseInt(parser
								.nextText()));
						break;
					default:
						s2sAdEntity.setType(Integer
								.parseInt(parser.nextText()));
						getRation().type = s2sAdEntity.getType();
						break;
					}
				} else if ("closable".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setVideoClosable(Integer.parseInt(parser
							.nextText()));
				} else if ("clkUrl".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setVideoClkUrl(parser.nextText());
				} else if ("ext".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setVideoExt(parser.nextText());
				} else if ("url".equals(tagName) && s2sAdEntity != null) {
					// Each url under imp_url or clk_url is appended, and the list is created on
					// first use. Under ad_res it replaces the video URL; before any of these
					// containers it is ignored.
					switch (impType) {
					case 0:
						if (s2sAdEntity.getImp_url() == null) {
							ArrayList<String> imp_url_list = new ArrayList<String>();
							imp_url_list.add(parser.nextText());
							s2sAdEntity.setImp_url(imp_url_list);
						} else {
							s2sAdEntity.getImp_url().add(parser.nextText());
						}
						break;
					case 1:
						if (s2sAdEntity.getClk_url() == null) {
							ArrayList<String> clk_url_list = new ArrayList<String>();
							clk_url_list.add(parser.nextText());
							s2sAdEntity.setClk_url(clk_url_list);
						} else {
							s2sAdEntity.getClk_url().add(parser.nextText());
						}
						break;
					case 2:
						s2sAdEntity.setVideoUrl(parser.nextText());
						break;
					default:
						break;
					}
				} else if ("ssid".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setSsid(parser.nextText());
				} else if ("networks".equals(tagName) && s2sAdEntity != null) {
					s2sAdEntity.setNetworks(new ArrayList<Ration>());
				} else if ("nw".equals(tagName) && s2sAdEntity != null) {
					// The first attribute is read as a number minus 2000, so "2015" gives type 15.
					ration = new Ration();
					ration.type = Integer.parseInt(parser
							.getAttributeValue(0)) - 2000;
					keyMap = new HashMap<String, String>();
				} else if (keyMap != null && s2sAdEntity != null) {
					keyMap.put(tagName, parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// At the nw end tag, several collected values become one JSON string and a single
				// value is used as it is. A non-empty result becomes the Ration's key, and the
				// Ration is added to networks if that list exists. One child holding "abc" gives
				// key "abc".
				if (keyMap != null) {
					String key = "";
					if (keyMap.size() > 1) {
						key = mapToJson(keyMap);
					} else {
						Iterator<String> iterator = keyMap.keySet().iterator();
						if (iterator.hasNext()) {
							String k = (String) iterator.next();
							key = keyMap.get(k);
						}
					}
					if (!TextUtils.isEmpty(key) && ration != null) {
						ration.key = key;
						ArrayList<Ration> rations = s2sAdEntity.getNetworks();
						if (null != rations) {
							rations.add(ration);
						}
					}
					keyMap.clear();
					keyMap = null;
				}
				resType = -1;
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		L.i("AdsMOGO SDK", "PullParseXML end");
		try {
			// For rich-media ads with an ad_url, the HTML is fetched here on the calling thread
			// and stored as rmHtml for loadS2sWebView. If no root element was seen, the entity is
			// null and the resulting exception is caught and logged.
			if (s2sAdEntity.getRm() == 1 && !TextUtils.isEmpty(s2sAdEntity.getAd_url())) {
				WeatherNetWorkHelper httpHelper = new WeatherNetWorkHelper();
				String rmhtml = httpHelper.getContentByGetType(s2sAdEntity
						.getAd_url());
				s2sAdEntity.setRmHtml(rmhtml);
				L.e("AdsMOGO SDK","adurl to rehtml");
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "adurl to rehtml err:" + e);
		}
		try {
			if (s2sAdEntity != null) {
				// When an adid comes with type 1027 or 2027, it replaces the shared Ration's nid.
				if (!TextUtils.isEmpty(s2sAdEntity.getAdid())
						&& (s2sAdEntity.getType() == 1027 || s2sAdEntity
								.getType() == 2027)) {
					getRation().nid = s2sAdEntity.getAdid();
				}
				if (s2sAdEntity.getClk_url() != null) {
					RIBInterstitialCount.setClickList(s2sAdEntity.getClk_url());
				}
				if (s2sAdEntity.getImp_url() != null) {
					RIBInterstitialCount.setImpList(s2sAdEntity.getImp_url());
				}
				RIBInterstitialCount.setS2sSid(s2sAdEntity.getSid());
			}
			// These two lines run even for a null entity, recording the Ration's current key and
			// type.
			RIBInterstitialCount.setS2sKey(getRation().key);
			RIBInterstitialCount.setS2sType("" + getRation().type);
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "s2sEntity adid e:" + e);
		}
		return s2sAdEntity;
	}

	@Override
	public void handle() {
		try {
			Extra extra = adsMogoConfigInterfaceReference.get()
					.getWeatherConfigCenter().adsMogoConfigDataList
					.getCurConfigData().getExtra();
			if (extra != null) {
				closeDelay = extra.ach;
				layoutMode = extra.ib;
			} else {
				L.e("AdsMOGO SDK", " s2sInterstitial extra is null");
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", " s2sInterstitial extra is null:" + e);
			sendInterstitialRequestResult(false);
			return;
		}
		density = WeatherScreenCalc.getDensity((Activity) adsMogoConfigInterfaceReference
				.get().getActivityReference().get());
		startTimer((TIMEOUT_TIME + 15000));
		try {
			Context context = (Context) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
			// A throwaway WebView is created only to read the default user agent string.
			WebView webView = new WebView(context);
			userAgent = webView.getSettings().getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			new Thread(new ItlRequestRunnable(this, (byte) 0)).start();
		} catch (Exception e) {
			e.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}
	
	@Override
	public void onInterstitialVideoEndSendResult() {
		// The end listener fires once and is then cleared, so a repeated end report does not call
		// it again.
		super.onInterstitialVideoEndSendResult();
		if(adsMogoCorePlayEndListener != null){
			adsMogoCorePlayEndListener.playEnd();
			adsMogoCorePlayEndListener = null;
		}
	}
	/**
	 * Ad parsed from the server reply, read by loadS2sWebView, showInterstitialAd, handleClickUrl
	 * and the video callbacks.
	 */
	S2sAdEntity s2sEntity;

	@Override
	public boolean onInterstitialVideoSendClick() {
		L.d("AdsMOGO SDK", "onInterstitialVideoSendClick");
		boolean isClick = false;
		if (s2sEntity != null && !TextUtils.isEmpty(s2sEntity.getVideoClkUrl())) {
			handleClickUrl(s2sEntity.getVideoClkUrl());
			isClick = true;
		}
		return isClick;
	}

	@Override
	public void onInterstitialVideoSendCloseed() {
		sendInterstitialCloseed(false);
	}

	@Override
	public void onInterstitialVideoSendResult(boolean result) {
		if (!result) {
			VideoSendCount.getInstance();
			String adsMogoInterstitialSendCount = this.toString();
			try {
				VideoSendCount.getCounts().remove(adsMogoInterstitialSendCount);
			} catch (Exception e2) {
			}
		} else {
			sendInterstitialShowSucceed();
		}
	}

	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s time out");
		sendInterstitialRequestResult(false);
	}
	/**
	 * Built by loadS2sWebView and handed to a dialog by showInterstitialAd.
	 */
	WebView webView;

	@Override
	public void sendInterstitialClickCount() {
		super.sendInterstitialClickCount();
	}

	@Override
	public void sendInterstitialRequestResult(boolean success) {
		setRequestSucceed(success);
		shoutdownTimer();
		if (!success) {
			getRation().nid = nid;
			getRation().type = adType;
		}
		if(RIBInterstitialCount == null){
			L.e("AdsMOGO SDK","RIBInterstitialCount is null");
			return;
		}
		RIBInterstitialCount.getNidAndType().put(getRation().nid + "_" + getRation().type, getRation().nid + "_" + getRation().type);
		if (adsMogoCoreListener != null) {
			if (!success) {
				adsMogoCoreListener.requestAdFail(null);
			} else {
				adsMogoCoreListener.requestAdSuccess(null,getRation().type);
				startStaleDatedTimer();
			}
			adsMogoCoreListener = null;
		}else if(s2sEntity != null && s2sEntity.getVideoType() == 8){
			sendInterstitialCloseed(false);
		}
	}

	@Override
	public void sendInterstitialShowSucceed() {
		super.sendInterstitialShowSucceed();
	}

	@Override
	public void showInterstitialAd() {
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		} catch (Exception e) {
		}
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		if (activity.isFinishing()) {
			return;
		}
		if (s2sEntity.getVideoType() == 8) {
			VideoSendCount.getInstance();
			String adsMogoInterstitialSendCount = this.toString();
			try {
				// The registration lets the video activity find this adapter by its toString()
				// key, and it is undone if the launch fails.
				VideoSendCount.getCounts().put(adsMogoInterstitialSendCount, this);
				Intent intent = new Intent(activity, WeatherWebView.class);
				Bundle bundle = new Bundle();
				bundle.putInt("promptInstall", s2sEntity.getPromptInstall());
				bundle.putSerializable("s2s", s2sEntity);
				bundle.putBoolean("isItl", true);
				bundle.putString("adsMogoInterstitialSendCount", adsMogoInterstitialSendCount);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e1) {
				VideoSendCount.getCounts().remove(adsMogoInterstitialSendCount);
				Log.e("AdsMOGO SDK", "You havn't register WeatherWebView at AndroidManifest");
				sendInterstitialRequestResult(false);
			}
		} else {
			if (webView != null && s2sEntity != null) {
				if (s2sEntity.getRm() == 1) {
					boolean canDisplayClose = true;
					try {
						// A cast failure means the view is not rich-media, and in that case the
						// close button is shown.
						if (((WeatherRMWebView) webView).getUseCustomClose()) {
							canDisplayClose = false;
						}
					} catch (Exception e) {
						canDisplayClose = true;
					}
					if (webView != null) {
						try {
							if (webView instanceof WeatherRMWebView) {
								((WeatherRMWebView) webView).onShowFull();
							}
						} catch (Exception e) {
						}
					}
					if (s2sEntity.getAch() != 0) {
						closeDelay = s2sEntity.getAch() * 1000;
					}
					translucentDialog = new TranslucentAdDialog(activity);
					translucentDialog.setWeatherAdapter(this);
					translucentDialog.showWithCloseButton(webView,
							canDisplayClose);
					translucentDialog.show();
					sendInterstitialShowSucceed();
				} else {
					int[] widthAndHeight = WeatherScreenCalc
							.getWidthAndHeight(activity);
					// Display needs both screen dimensions and a numeric wh pair; any gap reports
					// failure.
					if (widthAndHeight == null || widthAndHeight.length < 2) {
						sendInterstitialRequestResult(false);
						return;
					}
					String sourceWandH = ((S2sAdEntity) s2sEntity).getWh();
					String[] imgWAndH = sourceWandH == null ? null : sourceWandH.split(",");
					if (null == imgWAndH || imgWAndH.length < 2) {
						sendInterstitialRequestResult(false);
						return;
					}
					float imgW = 0f, imgH = 0f;
					try {
						imgW = Integer.parseInt(imgWAndH[0]);
						imgH = Integer.parseInt(imgWAndH[1]);
					} catch (Exception e) {
						L.e("AdsMOGO SDK",
								"get imgWAndH err:" + e);
						sendInterstitialRequestResult(false);
						return;
					}
					boolean isFullSize = false;
					// adsize 5 selects the full-size branch below.
					if (((S2sAdEntity) s2sEntity).getAdSize() == 5) {
						isFullSize = true;
					}
					if (s2sEntity.getAch() != 0) {
						closeDelay = s2sEntity.getAch() * 1000;
					}
					fullScreenDialog = new ShowFullScreenDialog(activity,
							isFullSize, closeDelay, layoutMode);
					fullScreenDialog.setWeatherAdapter(this);
					boolean canDisplayClose = true;
					if (s2sEntity.getRm() == 1) {
						try {
							canDisplayClose = !((WeatherRMWebView) webView)
									.getUseCustomClose();
						} catch (Exception e) {
							canDisplayClose = true;
						}
					}
					// Full-size ads scale by the larger of the two screen-to-image ratios, so the
					// image covers the screen in both directions.
					if (isFullSize) {
						if (isHorizontal) {
							// Uses the screen values in the opposite index order from the portrait
							// branch.
							double widthScale = widthAndHeight[1]
									/ imgW;
							double heightScale = widthAndHeight[0]
									/ imgH;
							if (widthScale < heightScale) {
								widthScale = heightScale;
							}
							int toW = (int) (imgW * widthScale);
							int toH = (int) (imgH * widthScale);
							int showW = toW - widthAndHeight[1];
							int showH = toH - widthAndHeight[0];
							int leftMargin = 0, topMargin = 0;
							if (showW > showH) {
								leftMargin = showH / 2;
							} else if (showH > showW) {
								topMargin = showW / 2;
							}
							fullScreenDialog.showFullAdDialog(webView,
									canDisplayClose, toW, toH, topMargin,
									leftMargin);
							if (closeDelay != 0) {
								fullScreenDialog.startThread();
							}
						} else {
							// Example: screen 720x1280 and image 640x960 give ratios 1.125 and
							// 1.333, so 1.333 is used, making toW 853 and toH 1280. showW 133
							// exceeds showH 0, so leftMargin is 66.
							double widthScale = widthAndHeight[0]
									/ imgW;
							double heightScale = widthAndHeight[1]
									/ imgH;
							if (widthScale < heightScale) {
								widthScale = heightScale;
							}
							int toW = (int) (imgW * widthScale);
							int toH = (int) (imgH * widthScale);
							int showW = toW - widthAndHeight[0];
							int showH = toH - widthAndHeight[1];
							int leftMargin = 0, topMargin = 0;
							if (showW > showH) {
								leftMargin = showW / 2;
							} else if (showH > showW) {
								topMargin = showH / 2;
							}
							fullScreenDialog.showFullAdDialog(webView,
									canDisplayClose, toW, toH, leftMargin,
									topMargin);
							if (closeDelay != 0) {
								fullScreenDialog.startThread();
							}
						}
					} else {
						// Smaller ads are shown at their declared size, with width and height
						// passed in swapped order when the screen is horizontal.
						if (isHorizontal) {
							fullScreenDialog.showFullAdDialog(webView,
									canDisplayClose, (int) imgH, (int) imgW,
									true);
							if (closeDelay != 0) {
								fullScreenDialog.startThread();
							}
						} else {
							fullScreenDialog.showFullAdDialog(webView,
									canDisplayClose, (int) imgW, (int) imgH,
									true);
							if (closeDelay != 0) {
								fullScreenDialog.startThread();
							}
						}
					}
					sendInterstitialShowSucceed();
				}
			}
		}
	}
	/**
	 * Returns the Ration's cached third domain, or picks one at random and caches it so later
	 * requests reuse it. With three domains and nextInt() returning -7, abs gives 7 and 7 % 3
	 * picks index 1. Any exception, including an empty list or abs of Integer.MIN_VALUE staying
	 * negative, falls back to "com".
	 */
	private String getThirdDomain() {
		String thirdDomain = "";
		try {
			if (getRation().thirdDomain == null
					|| getRation().thirdDomain.equals("")) {
				Random random = new Random();
				ArrayList<String> domains = WeatherRequestDomain
						.getThirdDomains();
				int pick = Math.abs(random.nextInt()) % domains.size();
				getRation().thirdDomain = domains.get(pick);
				thirdDomain = getRation().thirdDomain;
			} else {
				thirdDomain = getRation().thirdDomain;
			}
		} catch (Exception e) {
			thirdDomain = "com";
			getRation().thirdDomain = thirdDomain;
		}
		return thirdDomain;
	}

}
