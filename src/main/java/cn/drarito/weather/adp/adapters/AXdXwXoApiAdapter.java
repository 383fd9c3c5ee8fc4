/*
 * Requests one banner ad with a form POST, parses the JSON reply into an AXdXwXo object, and later
 * carries out that ad's click action. handle() checks the config chain, works out the banner size
 * and user agent, starts a timer and schedules the key task. requestAd then posts device fields
 * and, on success, posts a WebView load task to the config handler. notifyResult reports through
 * the listener and then nulls it, so later calls report nothing. The three static pending fields
 * are shared by all instances: a shown ad or a click writes them, and the next request sends them
 * in "ads" and clears them.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.AXdXwXo;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScheduler;
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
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

/**
 * 广告Api接口适配器。
 * 
 * 提供request和click加载事件
 */
public class AXdXwXoApiAdapter extends WeatherAdapter {

	/** 待汇报广告id */
	static String pendingAdId = "";

	/** 待汇报广告标志 */
	static String pendingAdFlag = "";

	/** 待汇报点击标志 */
	static String pendingClickFlag = "";

	/**
	 * Default WebView user agent, URL-encoded once in handle() and sent as "ua"; the form entity
	 * encodes it again when the request is posted.
	 */
	String userAgent;

	/**
	 * View passed to the failure callback on timeout and released by clearCache().
	 */
	WebView webView;

	/**
	 * Exists only long enough to read the default user agent.
	 */
	private WebView tempWebView;
	/**
	 * Banner size in pixels, 320 by 50 converted with the screen density; passed to
	 * requestAdSuccess.
	 */
	private int adWidth;
	private int adHeight;
	private double density;

	/**
	 * Taken from the weak reference in handle(); requestAd and handleClick read it later and check
	 * it for null.
	 */
	Activity activity;
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	/**
	 * Set by parseAd; null means there is no usable ad, which makes requestAd fail and makes
	 * handleClick do nothing.
	 */
	AXdXwXo adData;

	public AXdXwXoApiAdapter(WeatherConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.i("AdsMOGO SDK", "Create AdwoApiAdapter");
	}

	/**
	 * 请求广告
	 */
	@Override
	public void handle() {
		// Every link in this chain may be null; any null ends handle() quietly, with no timer
		// started and no result reported.
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference.get();
		if (configInterface != null) {
			WeakReference<Activity> weakreference = configInterface.getActivityReference();
			if (weakreference != null) {
				activity = weakreference.get();
				if (activity != null) {
					WeatherScheduler scheduler = configInterface.getScheduler();
					if (scheduler != null) {
						configCenter = configInterface.getWeatherConfigCenter();
						if (configCenter != null) {
							// Only ad type 2 is supported; any other type fails at once, before
							// the timer starts.
							int adtype = configCenter.getAdType();
							if (adtype != 2) {
								L.e("AdsMOGO SDK", "nonsupport type");
								notifyResult(false,null);
							} else {
								// The timer uses TIMEOUT_TIME (the same value given to the HTTP
								// connect and read timeouts) plus 8000, so it spans the HTTP
								// exchange and the later page load.
								startTimer(TIMEOUT_TIME + 8000);
								// 用于确定广告尺寸
								density = WeatherScreenCalc.getDensity(activity);
								adHeight = WeatherScreenCalc.convertToScreenPixels(50,density);
								adWidth = WeatherScreenCalc.convertToScreenPixels(320,density);
								/** ua */
								if (activity == null) {
									userAgent = "";
								} else {
									tempWebView = new WebView(activity);
									// The user agent is stored here so the background request can
									// send it without touching a WebView.
									userAgent = urlEncode(tempWebView.getSettings().getUserAgentString());
									tempWebView = null;
								}
								// The task runs with no delay; when schedule() returns true,
								// failure is reported right away.
								if (scheduler.schedule(new ApiKeyTask(this, getRation()), 0L, TimeUnit.SECONDS)) {
									notifyResult(false,null);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 请求超时(main thread)直接汇报超时，不需要切换
	 */
	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "axdxwxo API time out");
		// webView may still be null here; it goes to the failure callback as it is.
		notifyResult(false, webView);
	}

	@Override
	public void onPageComplete() {
		// 最终加载成功可以计算点击
		reportClick();
	}

	/**
	 * 接口不作点击统计
	 */
	@Override
	public Ration click() {
		// Returning null keeps the base flow from counting; counting goes through reportClick
		// instead.
		return null;
	}

	/**
	 * 统计点击
	 */
	final void reportClick() {
		// The core is held weakly; if it is gone, the click is dropped without a log.
		WeatherCore core = (WeatherCore) adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	/**
	 * 汇报请求结果
	 * 
	 * @param accept
	 * @param adview
	 */
	final void notifyResult(boolean accept,ViewGroup adview) {
		// The timer is stopped on every call, even when nothing is reported.
		shoutdownTimer();
		// Nothing is reported when the activity is gone or finishing, or when a result was already
		// reported and the listener is null.
		if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
			if (!accept) {
				adsMogoCoreListener.requestAdFail(adview);
			} else {
				if (adData != null) {
					// Stores the shown ad for the next request: with adid "A7" and no click, the
					// next "ads" value is "A7|1|".
					AXdXwXoApiAdapter.pendingAdId = adData.getAdid();
					AXdXwXoApiAdapter.pendingAdFlag = "1";
				}
				adsMogoCoreListener.requestAdSuccess(adview, 33,adWidth,adHeight); // 成功接收本次广告局
			}
			// Later calls from the timer or the worker thread then find the listener null.
			adsMogoCoreListener = null;// 标记请求完成
		}
	}

	@Override
	public void finish() {
	}

	/**
	 * 清理广告资源
	 * 
	 */
	@Override
	public void clearCache() {
		if (webView != null) {
			// The view is cleared and then dropped, so a later timeout passes null.
			webView.clearView();
			webView = null;
		}
	}

	/**
	 * 编码url，编码失败时原样返回
	 */
	static String urlEncode(String url) {
		try {
			// Encodes with form rules, e.g. "Mozilla/5.0 (Linux)" becomes
			// "Mozilla%2F5.0+%28Linux%29"; a failure returns the input unchanged.
			return URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	/**
	 * 访问url(get请求， 不接收对方response)
	 */
	public static void loadUrl(String url) {
		// Fire-and-forget: every exception is logged and swallowed, so callers never learn whether
		// the GET succeeded.
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			/** 设置连接超时和 Socket 超时 */
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			try {
				// Pipe and space are not legal in a URI and HttpGet would reject them, so they are
				// swapped first: "a|b c" becomes "a%7Cb+c".
				HttpGet httpGet = new HttpGet(url.replace("|", "%7C").replace(" ", "+"));
				// The response is discarded; the call still blocks until the server answers or the
				// timeout passes.
				httpClient.execute(httpGet);
			} finally {
				// Shutting down in finally releases the connection even when execute throws.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "axdxwxo load URL err:" + e);
		}
	}

	/**
	 * 向广告服务器请求广告，成功后交给主线程展示
	 * 
	 * @param adapter
	 * @param pid
	 */
	static void requestAd(AXdXwXoApiAdapter adapter, String pid) {
		// Each request gets its own client, with TIMEOUT_TIME as both connect and read timeout.
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		if (TextUtils.isEmpty("http://a-ad.adwo.com:18080/adserver")) {
			L.w("AdsMOGO SDK", "axdxwxo request Fail at URl is null");
			adapter.notifyResult(false, null);
			return;
		}
		HttpPost httpPost = new HttpPost("http://a-ad.adwo.com:18080/adserver");
		try {
			// activity为空时参数为null，设置entity时失败并按请求失败处理
			ArrayList<BasicNameValuePair> params = null;
			if (adapter.activity != null) {
				params = new ArrayList<BasicNameValuePair>();
				String ipAddress = GetUserInfo.getIpAddress();
				String imei = GetUserInfo.getImei(adapter.activity);
				String androidId = GetUserInfo.getAndroidId(adapter.activity);
				double screenDensity = WeatherScreenCalc.getDensity(adapter.activity);
				String sdCard = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
				// Network type "2" is sent as net=1 and every other value as 0; a null type throws
				// here and the outer catch reports failure.
				String net = GetUserInfo.getNetworkType(adapter.activity).equals("2") ? "1" : "0";
				String osVersion = Build.VERSION.RELEASE;
				String manufacturer = urlEncode(Build.MANUFACTURER);
				String model = urlEncode(Build.MODEL);
				// MCC and MNC are joined with an underscore, e.g. "460" and "01" give "460_01".
				String mccMnc = GetUserInfo.getMccInfo(adapter.activity) + "_" + GetUserInfo.getMncInfo(adapter.activity);
				String languageCountry = GetUserInfo.getLanguageCountry();
				// configCenter was set in handle() before the task was scheduled, so it is read
				// here on the worker thread.
				String latitudeAndlongitude = adapter.configCenter.getLatitudeAndlongitude();
				String os = urlEncode("android");
				params.add(new BasicNameValuePair("pid", pid));
				params.add(new BasicNameValuePair("pit", "6"));
				params.add(new BasicNameValuePair("muip", ipAddress));
				params.add(new BasicNameValuePair("muid", imei));
				params.add(new BasicNameValuePair("aid", androidId));
				params.add(new BasicNameValuePair("s", "" + screenDensity));
				params.add(new BasicNameValuePair("ua", adapter.userAgent));
				params.add(new BasicNameValuePair("sd", sdCard));
				params.add(new BasicNameValuePair("net", net));
				params.add(new BasicNameValuePair("osv", osVersion));
				params.add(new BasicNameValuePair("manu", manufacturer));
				params.add(new BasicNameValuePair("bn", model));
				params.add(new BasicNameValuePair("mcc_mnc", mccMnc));
				// Sends the pending id, ad flag and click flag joined by pipes: after a shown and
				// clicked ad this is "A7|1|1", and with nothing pending it is "||". The fields are
				// cleared at once, so each report is sent only once even if this request fails.
				params.add(new BasicNameValuePair("ads", pendingAdId + "|" + pendingAdFlag + "|" + pendingClickFlag));
				pendingAdId = "";
				pendingAdFlag = "";
				pendingClickFlag = "";
				params.add(new BasicNameValuePair("l", languageCountry));
				params.add(new BasicNameValuePair("loc", latitudeAndlongitude));
				params.add(new BasicNameValuePair("os", os));
				int[] widthAndHeight = WeatherScreenCalc.getWidthAndHeight(adapter.activity);
				// Width and height are added only when the array has at least two entries.
				if (widthAndHeight.length > 1) {
					String width = "" + widthAndHeight[0];
					String height = "" + widthAndHeight[1];
					params.add(new BasicNameValuePair("w", width));
					params.add(new BasicNameValuePair("h", height));
				}
			}
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			// Only status 200 is read; any other status is logged and reported as failure.
			if (response.getStatusLine().getStatusCode() == 200) {
				String json = EntityUtils.toString(response.getEntity());
				if (TextUtils.isEmpty(json)) {
					L.w("AdsMOGO SDK", "axdxwxo request Fail at json is null");
					adapter.notifyResult(false, null);
				} else {
					try {
						JSONObject object = new JSONObject(json);
						// A missing "resultcode" or "ad" throws JSONException, which is reported
						// as failure below.
						String resultCode = object.getString("resultcode");
						if (resultCode.equals("1")) {
							// parseAd either fills adData or leaves it null on any parse error.
							adapter.parseAd(object.getJSONObject("ad"));
						} else {
							L.e("AdsMOGO SDK", "axdxwxo fail at:" + resultCode);
							adapter.notifyResult(false, null);
						}
					} catch (JSONException e) {
						L.w("AdsMOGO SDK", "axdxwxo analysis json Fail :" + e);
						adapter.notifyResult(false, null);
					}
				}
				// When adData is null, failure is reported again here. If an earlier branch
				// already reported, the listener is null and this call only stops the timer.
				if (adapter.adData != null) {
					if (adapter.configInterface != null) {
						Handler handler = adapter.configInterface.getHandler();
						if (handler != null) {
							// Success is not reported here; the posted task builds the view on the
							// handler's thread. If there is no interface or handler, nothing is
							// reported and the timer decides.
							handler.post(new WebViewLoadTask(adapter, (byte) 0));
						}
					}
					return;
				}
				L.e("AdsMOGO SDK", "axdxwxo fail at axdxwxo is null");
				adapter.notifyResult(false, null);
				return;
			}
			L.w("AdsMOGO SDK", "axdxwxo request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
			adapter.notifyResult(false, null);
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "axdxwxo request Fail :" + e);
			adapter.notifyResult(false, null);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 处理广告点击：汇报charge，按actiontype执行动作，再汇报beaconurl
	 * 
	 * @param adapter
	 */
	static void handleClick(AXdXwXoApiAdapter adapter) {
		// Either guard ends the click with no charge, no action and no beacons.
		if (adapter.activity == null) {
			L.e("AdsMOGO SDK", "axdxwxo click activity is null");
			return;
		}
		if (adapter.adData == null) {
			L.e("AdsMOGO SDK", "axdxwxo click axdxwxo is null");
			return;
		}
		String chargeUrl = adapter.adData.getChargeurl();
		if (!TextUtils.isEmpty(chargeUrl)) {
			// The charge GET blocks until it finishes or times out, and it runs before any action
			// starts.
			loadUrl(chargeUrl);
		}
		String actionType = adapter.adData.getActiontype();
		// With no action type, the beacons are skipped and the click flag stays unset.
		if (TextUtils.isEmpty(actionType)) {
			L.e("AdsMOGO SDK", "axdxwxo click actiontype is null");
			return;
		}
		String adClickInfo = adapter.adData.getAdclickinfo();
		// The click flag is set whenever an action type exists, even when adClickInfo is empty or
		// the action fails.
		pendingClickFlag = "1";
		if (!TextUtils.isEmpty(adClickInfo)) {
			// Action "1" opens WeatherWebView with the link; the adapter is cached under its
			// toString() key, and that key is sent in the bundle as "sendClickSingleton".
			// reportClick is not called on this path.
			if (actionType.equals("1")) {
				SendClickSingleton.getInstance();
				String key = adapter.toString();
				try {
					SendClickSingleton.getCache().put(key, adapter);
					Intent intent = new Intent(adapter.activity, WeatherWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", adClickInfo);
					bundle.putString("sendClickSingleton", key);
					intent.putExtras(bundle);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					// Fallback: drop the cache entry, open the link with the system VIEW intent
					// and count the click at once.
					SendClickSingleton.getCache().remove(key);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(adClickInfo));
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				}
			} else if (actionType.equals("3")) {
				// Action "3" sends links ending in ".apk" (any case) to UpdateService; any other
				// link follows the same steps as action "1".
				if (adClickInfo.toLowerCase().endsWith(".apk")) {
					try {
						Intent intent = new Intent(adapter.activity, UpdateService.class);
						intent.putExtra("mogo_title", "APK");
						intent.putExtra("mogo_link", adClickInfo);
						adapter.activity.startService(intent);
						adapter.reportClick();
					} catch (Exception e) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(adClickInfo));
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					}
				} else {
					SendClickSingleton.getInstance();
					String key = adapter.toString();
					try {
						SendClickSingleton.getCache().put(key, adapter);
						Intent intent = new Intent(adapter.activity, WeatherWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", adClickInfo);
						bundle.putString("sendClickSingleton", key);
						intent.putExtras(bundle);
						adapter.activity.startActivity(intent);
					} catch (Exception e) {
						SendClickSingleton.getCache().remove(key);
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(adClickInfo));
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					}
				}
			} else if (actionType.equals("8")) {
				try {
					// Action "8" opens the dialer, e.g. info "12345" becomes "tel:12345".
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + adClickInfo));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't call");
				}
			} else if (actionType.equals("9")) {
				// Action "9" reads "lat;lng|..." from the first pipe segment, e.g.
				// "31.2;121.5|Shop" becomes "geo:31.2,121.5". These early returns also skip the
				// beacons.
				String[] parts = adClickInfo.split("[|]");
				if (parts == null || parts.length <= 0) {
					return;
				}
				String[] location = parts[0].split(";");
				if (location == null || location.length < 2) {
					return;
				}
				try {
					Uri uri = Uri.parse("geo:" + location[0] + "," + location[1]);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't open map");
				}
			} else if (actionType.equals("10")) {
				try {
					Intent intent = new Intent();
					// Action "10" starts a web search with the info as the query.
					intent.setAction("android.intent.action.WEB_SEARCH");
					intent.putExtra("query", adClickInfo);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't search");
				}
			} else if (actionType.equals("12")) {
				try {
					// Action "12" expects "number|body"; with fewer than two parts nothing happens
					// and nothing is counted.
					String[] parts = adClickInfo.split("[|]");
					if (parts.length >= 2) {
						Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + parts[0]));
						intent.putExtra("sms_body", parts[1]);
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					}
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Cannot send a message");
				}
			} else if (actionType.equals("13")) {
				String[] parts = adClickInfo.split("[|]");
				// Action "13" expects "address|subject|body"; with fewer parts it returns early
				// and skips the beacons.
				if (parts.length < 3) {
					return;
				}
				try {
					Intent intent = new Intent("android.intent.action.SENDTO");
					intent.setData(Uri.parse("mailto:" + parts[0]));
					intent.putExtra("android.intent.extra.TEXT", parts[2]);
					intent.putExtra("android.intent.extra.SUBJECT", parts[1]);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't send email");
				}
			} else if (actionType.equals("14")) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adClickInfo));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Actions "14" and "15" open video or audio; setDataAndType replaces the data
					// given to the constructor and adds the MIME type.
					intent.setDataAndType(Uri.parse(adClickInfo), "video/*");
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "onclick open activity err:" + e);
				}
			} else if (actionType.equals("15")) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adClickInfo));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse(adClickInfo), "audio/*");
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.w("AdsMOGO SDK", "onclick open activity err:" + e);
				}
			}
		}
		String[] beaconUrls = adapter.adData.getBeaconurl();
		int length = beaconUrls.length;
		// Beacons are sent on a new thread, so this method does not wait for them.
		new BeaconSendThread(adapter, length, beaconUrls).start();
	}

	/**
	 * 解析广告
	 * 
	 * @param data
	 */
	private void parseAd(JSONObject data) {
		try {
			// adData is assigned before parsing, but any missing key or wrong type resets it to
			// null, so a half-filled ad never stays.
			adData = new AXdXwXo();
			adData.setActiontype(data.getString("actiontype"));
			adData.setAdclickinfo(data.getString("adclickinfo"));
			adData.setAdid(data.getString("adid"));
			adData.setAdtype(data.getString("adtype"));
			adData.setAdurl(data.getString("adurl"));
			adData.setChargeurl(data.getString("chargeurl"));
			JSONArray jSONArray = data.getJSONArray("showbeaconurl");
			int length = jSONArray.length();
			String[] urls = new String[length];
			for (int i = 0; i < length; i++) {
				// Each array entry must be an object with "url", e.g. [{"url":"a"},{"url":"b"}]
				// gives {"a","b"}.
				JSONObject t = jSONArray.getJSONObject(i);
				urls[i] = t.getString("url");
			}
			adData.setShowbeaconurl(urls);
			jSONArray = data.getJSONArray("beaconurl");
			length = jSONArray.length();
			urls = new String[length];
			for (int i = 0; i < length; i++) {
				JSONObject t = jSONArray.getJSONObject(i);
				urls[i] = t.getString("url");
			}
			adData.setBeaconurl(urls);
		} catch (Exception e) {
			adData = null;
			L.e("AdsMOGO SDK", "axdxwxo analysisAdsJson err :" + e);
		}
	}

}
