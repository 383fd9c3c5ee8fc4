/*
 * Runs one ad request for this platform and shows the result in a WebView. handle() pulls the
 * activity, scheduler and config center from the weakly held config interface. For ad type 2 it
 * also starts a timer and sizes a 320x50 banner, then hands the work to BeiJingMobileRequestTask
 * on the scheduler. parseAd turns a JSON response into a BXeXiXJXiXnXgMobile that holds display
 * content, tracking URLs and a click action, and setupWebView renders HTML whose JavaScript
 * callbacks post back through the config interface's Handler. notifyResult reports success or
 * failure to the core listener and then clears it, and handleClick sends click trackers at most
 * once per handle() before opening the target by click type.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.drarito.weather.adapter.WeatherAdapter;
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
import cn.drarito.weather.util.WeatherScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiJingMobileApiAdapter extends WeatherAdapter {
	/**
	 * Seventeen %s placeholders, filled by position, so the arguments must follow the parameter
	 * order written here.
	 */
	public String dispatchUrlFormat = "http://app.4mp.cn/dispatch?key=%s&plat=%s&appid=%s&packagename=%s&uuid=%s&client=%s&operator=%s&adspacetype=%s&ip=%s&os_version=%s&aw=%s&ah=%s&timestamp=%s&sign=%s&density=%s&pw=%s&ph=%s";
	WeatherConfigInterface configInterface;
	WeatherConfigCenter configCenter;
	Activity activity;
	WebView webView;
	/**
	 * Reset to true in handle() and cleared once the first tracker thread starts, so repeated
	 * clicks on one ad send the click trackers only once.
	 */
	private boolean clickTrackable = true;
	/**
	 * Parsed ad read by setupWebView and handleClick; both check it for null before use.
	 */
	BXeXiXJXiXnXgMobile mobileAd = null;
	/**
	 * Screen density and banner size in screen pixels, computed only for ad type 2 and passed to
	 * requestAdSuccess.
	 */
	private double density;
	private double bannerHeight;
	private double bannerWidth;

	public BeiJingMobileApiAdapter(WeatherConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	/**
	 * Returns null on any JSONException, including a missing key or an empty ad or clkinfos array,
	 * so callers must check for null. Only the first ad and the first click info are read.
	 */
	static BXeXiXJXiXnXgMobile parseAd(String result) {
		BXeXiXJXiXnXgMobile mobileAd = new BXeXiXJXiXnXgMobile();
		try {
			JSONObject resultJson = new JSONObject(result);
			JSONObject allDataJson = resultJson.getJSONObject("data");
			JSONArray allJsonArray = allDataJson.getJSONArray("ad");
			JSONObject adJson = (JSONObject) allJsonArray.get(0);
			JSONObject creativeJson = adJson.getJSONObject("creative");
			int ad_Type = creativeJson.getJSONObject("displayinfo").getInt(
					"type");
			mobileAd.setAd_type(ad_Type);
			JSONObject displayinfoJson = creativeJson
					.getJSONObject("displayinfo");
			// The display type picks the content: 3 keeps an HTML body; 2 keeps text, icon and
			// background colour; 1 and 4 keep an image URL. Any other type keeps only the type
			// number.
			switch (ad_Type) {
			case 3:
				mobileAd.setBody(displayinfoJson.getString("body"));
				break;
			case 2:
				String picTitleAdtext = displayinfoJson.getJSONObject("text")
						.getString("adtext");
				String picTitleIconurl = displayinfoJson.getJSONObject("icon")
						.getString("iconurl");
				String picTitleBackcolor = displayinfoJson
						.getString("backgroundcolor");
				mobileAd.setBackgroundcolor(picTitleBackcolor);
				mobileAd.setAdtext(picTitleAdtext);
				mobileAd.setIconurl(picTitleIconurl);
				break;
			case 1:
				mobileAd.setImg(displayinfoJson.getString("img"));
				break;
			case 4:
				mobileAd.setImg(displayinfoJson.getString("img"));
				break;
			default:
				break;
			}

			// Every URL of every click tracker is flattened into one list, while display URLs come
			// from a single display object.
			JSONArray clickMonitorArray = creativeJson.getJSONObject(
					"trackers").getJSONArray("clicks");
			for (int i = 0; i < clickMonitorArray.length(); i++) {
				JSONArray urlArray = ((JSONObject) clickMonitorArray.get(i))
						.getJSONArray("urls");
				for (int j = 0; j < urlArray.length(); j++) {
					mobileAd.getClick_count().add(urlArray.getString(j));
				}
			}
			JSONArray displayMonitorArray = creativeJson.getJSONObject(
					"trackers").getJSONObject("display").getJSONArray("urls");
			for (int i = 0; i < displayMonitorArray.length(); i++) {
				mobileAd.getDisplay_count().add(displayMonitorArray.getString(i));
			}

			JSONObject clkinfoJson = (JSONObject) creativeJson.getJSONArray(
					"clkinfos").get(0);
			// The click type decides which fields are kept. Types 1, 2, 4, 6 and 7 keep a URL (2
			// also keeps an app name), 3 builds a tel: URI from the number, and 5 keeps an SMS
			// number and text instead of a URL.
			int clickType = clkinfoJson.getInt("type");
			mobileAd.setClick_type(clickType);
			switch (clickType) {
			case 1:
				mobileAd.setUrl(clkinfoJson.getString("url"));
				break;
			case 2:
				mobileAd.setAppname(clkinfoJson.getString("appname"));
				mobileAd.setUrl(clkinfoJson.getString("url"));
				break;
			case 3:
				mobileAd.setUrl("tel:" + clkinfoJson.getString("tel"));
				break;
			case 4:
				mobileAd.setUrl(clkinfoJson.getString("url"));
				break;
			case 5:
				mobileAd.setSms_tel(clkinfoJson.getString("tel"));
				mobileAd.setSms_text(clkinfoJson.getString("text"));
				break;
			case 6:
				mobileAd.setUrl(clkinfoJson.getString("url"));
				break;
			case 7:
				mobileAd.setUrl(clkinfoJson.getString("url"));
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return mobileAd;
	}

	/**
	 * Builds a request signature. Parameters are sorted by key through the TreeMap and joined as
	 * key=value with no separator, the secret is appended, and the UTF-8 bytes are MD5-hashed into
	 * lowercase hex; for example {b=2, a=1} with secret s hashes "a=1b=2s".
	 */
	public static String sign(HashMap<String, String> parameters,
			String secret_key) {
		Map<String, String> sortedParameters = new TreeMap<String, String>(parameters);

		StringBuilder stringBuilder = new StringBuilder();
		Set<Map.Entry<String, String>> entrys = sortedParameters.entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			stringBuilder.append(entry.getKey()).append("=")
					.append(entry.getValue());
		}
		stringBuilder.append(secret_key);
		StringBuilder sign = new StringBuilder();
		MessageDigest digestAlgorithm = null;
		try {
			digestAlgorithm = MessageDigest.getInstance("MD5");
		} catch (GeneralSecurityException e) {
			digestAlgorithm = null;
		}
		byte[] digest = null;
		try {
			digest = digestAlgorithm.digest(stringBuilder.toString().getBytes(
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF turns negative bytes into 0 to 255, and single-digit values get a
			// leading zero, so each byte gives two hex characters and the result has 32.
			String hex = Integer.toHexString(digest[i] & 0xFF);
			if (hex.length() == 1) {
				sign.append("0");
			}
			sign.append(hex);
		}
		return sign.toString();
	}

	/**
	 * Bridge called from page JavaScript. Each callback posts its work to the config interface's
	 * Handler and does nothing if that Handler is null.
	 */
	public final class MyJavaScriptInterface {
		final BeiJingMobileApiAdapter adapter;

		public MyJavaScriptInterface(BeiJingMobileApiAdapter adapter) {
			this.adapter = adapter;
		}

		@JavascriptInterface
		public final void adsmogoImageOnError() {
			L.e("AdsMOGO SDK", "image err");
			Handler handler = adapter.configInterface.getHandler();
			if (handler != null) {
				handler.post(new Runnable() {
					public void run() {
						// An image load error is reported as a failed request, along with the
						// WebView.
						adapter.notifyResult(false, adapter.webView);
					}
				});
			}
		}

		@JavascriptInterface
		public final void adsmogoImageOnload() {
			Handler handler = adapter.configInterface.getHandler();
			if (handler != null) {
				// A loaded image hands display to BeiJingMobileDisplayTask on the Handler's
				// thread.
				handler.post(new BeiJingMobileDisplayTask(adapter));
			}
		}
	}

	/*
	 * 创建用于展示广告内容的 WebView
	 */
	void setupWebView(String html) {
		// Without an activity no WebView is created, and webView stays as it was.
		if (activity != null) {
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			// The bridge is registered only on API 17 or later when the app also targets 17 or
			// later; otherwise the page's image callbacks cannot reach this adapter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
					&& activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(new MyJavaScriptInterface(this),
						"javaScriptInterface");
			}
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			webView.setScrollBarStyle(33554432);
			webView.setWebViewClient(new BeiJingMobileWebViewClient(this, (byte) 0));
			// Only ad type 3, the HTML body case in parseAd, gets the touch listener.
			if (mobileAd != null && mobileAd.getAd_type() == 3) {
				webView.setOnTouchListener(new BeiJingMobileTouchListener(this));
			}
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

	/*
	 * 通知主线程当前广告请求结果
	 */
	void notifyResult(boolean isNotifyResult, ViewGroup viewGroup) {
		// Stops the timer started in handle() before reporting.
		shoutdownTimer();
		// Nothing is reported if the activity is gone or finishing, or if the listener is null.
		// Clearing the listener below means a repeated call skips reporting unless the listener is
		// set again.
		if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
			if (!isNotifyResult) {
				adsMogoCoreListener.requestAdFail(viewGroup);
			} else if (configCenter.getAdType() == 2) {
				adsMogoCoreListener.requestAdSuccess(viewGroup, 115, (int)bannerWidth, (int)bannerHeight);
			} else if (configCenter.getAdType() == 128) {
				adsMogoCoreListener.requestAdSuccess(viewGroup, 115);
			}
			adsMogoCoreListener = null;
		}
	}

	/*
	 * 数量计费
	 */
	private void countClick() {
		// Routes the count to the banner core for ad type 2 or to the interstitial core for 128,
		// each reached through a weak reference that may already be cleared.
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				WeatherCore adsMogoCore = adsMogoCoreReference.get();
				if (adsMogoCore != null) {
					adsMogoCore.countClick(getRation());
				}
			}
		} else if (configCenter.getAdType() == 128) {
			if (adsMogoInterstitialCoreReference != null) {
				WeatherInterstitialCore adsMogoInterstitialCore = adsMogoInterstitialCoreReference
						.get();
				if (adsMogoInterstitialCore != null) {
					adsMogoInterstitialCore.countClick(getRation());
				}
			}
		}
	}

	@Override
	public void finish() {

	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "BeiJingMobile API");
		// Each missing dependency ends the call without calling notifyResult.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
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

		clickTrackable = true;
		if (configCenter.getAdType() == 2) {
			// Only ad type 2 gets a timer, set 8000 beyond TIMEOUT_TIME. The 320x50 size is scaled
			// by density into screen pixels.
			startTimer(TIMEOUT_TIME + 8000);
			density = WeatherScreenCalc.getDensity(activity);
			bannerHeight = WeatherScreenCalc.convertToScreenPixels(50, density); 
			bannerWidth = WeatherScreenCalc.convertToScreenPixels(320, density);
		}
		// The request runs on the scheduler with no delay. A true return from schedule is reported
		// as a failed request with no view.
		if (scheduler.schedule(new BeiJingMobileRequestTask(this), 0,
				TimeUnit.SECONDS)) {
			notifyResult(false, null);
		}
	}

	@Override
	public void onPageComplete() {
		// Completion of the landing page counts the click through countClick.
		countClick();
	}

	public final void handleClick() {
		// Interstitials close before anything else, even when the activity is gone.
		if (configCenter.getAdType() == 128) {
			closeInterstitialAD();
		}
		if (activity == null) {
			return;
		}
		if (mobileAd != null) {
			if (mobileAd.getClick_count().size() > 0) {
				if (clickTrackable) {
					new BeiJingMobileUrlLoadThread(mobileAd.getClick_count())
							.start();
					clickTrackable = false;
				}
			}
		}
		// Types 5, 4 and 6 count the click before launching the SMS, video or audio intent, and a
		// launch failure is only logged.
		if (mobileAd != null && mobileAd.getClick_type() == 5) {
			 countClick();
			 try {
                 Uri uri = Uri.parse("smsto:" + mobileAd.getSms_tel());
                 Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                 it.putExtra("sms_body", mobileAd.getSms_text());
                 activity.startActivity(it);
                 
		        } catch (Exception e) {
		            L.w("AdsMOGO SDK", "beiJingMoblie API send sms error ", e);
		        }
		} else if (mobileAd!= null && mobileAd.getClick_type() == 4) {
			 countClick();
			 try {
			        Intent it = new Intent();  
			        it.setAction(android.content.Intent.ACTION_VIEW);  
			        it.setDataAndType(Uri.parse(mobileAd.getUrl()), "video/*");  
			        activity.startActivity(it);
			} catch (Exception e) {
	            L.w("AdsMOGO SDK", "beiJingMoblie API video error ", e);
	        }
		} else if (mobileAd!= null && mobileAd.getClick_type() == 6) {
			 countClick();
			 try {
			        Intent it = new Intent();  
			        it.setAction(android.content.Intent.ACTION_VIEW);  
			        it.setDataAndType(Uri.parse(mobileAd.getUrl()), "audio/*");  
			        activity.startActivity(it);
			} catch (Exception e) {     
				L.w("AdsMOGO SDK", "BeiJingMobile API audio error ", e);
	        }
		} else {
			// Every other click type opens the URL in WeatherWebView. This adapter is cached in
			// SendClickSingleton under its toString() key, and the same key travels in the bundle.
			SendClickSingleton.getInstance();
			String sendClickSingletonString = toString();
			try {
				Intent intent = new Intent(activity, WeatherWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", mobileAd.getUrl());
				SendClickSingleton
						.getCache()
						.put(sendClickSingletonString, BeiJingMobileApiAdapter.this);
				bundle.putString("sendClickSingleton", sendClickSingletonString);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception e) {
				// If the launch fails, the cache entry is removed and the URL opens with
				// ACTION_VIEW instead. Of these two paths, only this one counts the click here.
				SendClickSingleton.getCache()
						.remove(sendClickSingletonString);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mobileAd.getUrl()));
				activity.startActivity(intent);
				countClick();
			}
		}
	}
}
