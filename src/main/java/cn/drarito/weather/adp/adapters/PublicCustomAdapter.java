package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.drarito.weather.adview.SplashAdController;
import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.WeatherNetWorkHelper;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.service.CountService;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.PXuXbXlXiXcXCustom;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.splash.WeatherSplashCore;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherRequestDomain;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * The platform's own ads (custom 9, mogo 27, exchange 45, premium 48, recommend 54): asks the
 * cus. server for one ad, shows it as an image or html banner, or caches it as the splash image.
 */
public class PublicCustomAdapter extends PublicCustomSuperAdapter {
	PXuXbXlXiXcXCustom custom;
	WeatherConfigCenter configCenter;
	WeatherConfigInterface configInterface;
	Activity activity;
	WebView webView;
	View closeContainer;
	double density;
	SplashAdController adView;

	public PublicCustomAdapter(WeatherConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null || configInterface.getActivityReference() == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getWeatherConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		density = activity.getResources().getDisplayMetrics().density;
		startTimer();
		new Thread(new PublicCustomLoadTask(this, (byte) 0)).start();
	}

	/** Asks the cus. server for one ad of this platform type and parses it; null when there is none. */
	PXuXbXlXiXcXCustom requestAd(String nid, int type) {
		String json = fetchCustomJson(this, activity, configCenter, nid, type);
		if (json == null || json.length() == 0) {
			return null;
		}
		return parseCustomJson(json);
	}

	/** GETs the ad JSON of the cus. server for the platform type (9, 27, 45, 48 or 54). */
	static String fetchCustomJson(PublicCustomSuperAdapter adapter, Activity activity, WeatherConfigCenter configCenter, String nid, int type) {
		String uuid = GetUserInfo.getDeviceID(activity);
		String appid = configCenter.getAppid();
		String cc = configCenter.getCountryCode();
		int adType = configCenter.getAdType();
		long ts = System.currentTimeMillis();
		boolean splash = adType == 32;
		String path;
		switch (type) {
		case 27:
			path = String.format(WeatherRequestDomain.urlMogo, appid, nid, adType, cc, configCenter.getPngSize(), 1, ts, uuid);
			break;
		case 45:
			path = splash
					? String.format(WeatherRequestDomain.urlExchange_splash, appid, nid, adType, cc, configCenter.getPngSize(), ts, uuid, configCenter.getAdps(), 1)
					: String.format(WeatherRequestDomain.urlExchange, appid, nid, adType, cc, configCenter.getPngSize(), ts, uuid);
			break;
		case 48:
			path = splash
					? String.format(WeatherRequestDomain.urlPremium_splash, appid, nid, adType, cc, configCenter.getPngSize(), 1, configCenter.getWidth(), configCenter.getHeight(), ts, uuid, configCenter.getAdps(), 1)
					: String.format(WeatherRequestDomain.urlPremium, appid, nid, adType, cc, configCenter.getPngSize(), 1, ts, uuid);
			break;
		case 54:
			path = splash
					? String.format(WeatherRequestDomain.urlRecommend_splash, appid, nid, adType, cc, configCenter.getPngSize(), 1, ts, uuid, configCenter.getAdps(), 1)
					: String.format(WeatherRequestDomain.urlRecommend, appid, nid, adType, cc, configCenter.getPngSize(), 1, ts, uuid);
			break;
		default:
			path = splash
					? String.format(WeatherRequestDomain.urlCustom_splash, appid, nid, adType, cc, configCenter.getPngSize(), ts, uuid, configCenter.getAdps(), 1)
					: String.format(WeatherRequestDomain.urlCustom, appid, nid, adType, cc, uuid);
			break;
		}
		Ration ration = adapter.getRation();
		if (ration.thirdDomain == null || ration.thirdDomain.length() == 0) {
			ration.thirdDomain = (String) WeatherRequestDomain.getThirdDomains()
					.get(new Random().nextInt(WeatherRequestDomain.getThirdDomains().size()));
		}
		String url = WeatherRequestDomain.firstCusDomain + WeatherRequestDomain.getSecondDomain() + ration.thirdDomain + path;
		String json = new WeatherNetWorkHelper().getContentByGetType(url);
		L.d("AdsMOGO SDK", "PublicCustom url:" + url + " json:" + json);
		return json;
	}

	/** Runs on the load thread once the ad arrived: builds its view, or caches the splash image. */
	void publicCustomLoadTask() {
		Handler handler = configInterface.getHandler();
		if (configCenter.getAdType() == 32) {
			fetchAndCacheImage(custom.imageLink, configCenter.getAppid() + "MOGO" + getRation().type);
			WeatherSplashCore splashCore = adsmogosplashCoreReference == null ? null : adsmogosplashCoreReference.get();
			if (splashCore != null) {
				adView = new SplashAdController(configCenter.getView(), configCenter.getCustomView(), configCenter.getAppid() + "MOGO",
						getRation().type, activity, adsMogoCoreListener, splashCore, RIBAdcount);
				handler.post(new SplashShowRunnable(this));
			}
			return;
		}
		if (custom.type == CUSTOM_TYPE_HTML) {
			handler.post(new PublicCustomHtmlRunnable(this, custom.adText));
			return;
		}
		final Bitmap bitmap = loadBitmap(custom.type == CUSTOM_TYPE_ICON ? custom.iconLink : custom.imageLink);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bitmap == null) {
					notifyAdResult(false, null);
					return;
				}
				RelativeLayout layout = new RelativeLayout(activity);
				ImageView image = new ImageView(activity);
				image.setImageBitmap(bitmap);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setOnTouchListener(new PublicCustomClickTouchListener(PublicCustomAdapter.this));
				layout.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				notifyAdResult(true, layout);
			}
		});
	}

	static Bitmap loadBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			connection.disconnect();
			return bitmap;
		} catch (Exception e) {
			if (connection != null) {
				connection.disconnect();
			}
			L.e("AdsMOGO SDK", "PublicCustom image load failed:" + e);
			return null;
		}
	}

	/** Shows an html ad in a web view; its client reports the result when the page is loaded. */
	void loadHtml(String html) {
		webView = new WebView(activity);
		webView.setWebViewClient(new PublicCustomWebViewClient(this, (byte) 0));
		webView.setOnTouchListener(new PublicCustomHideTouchListener(this));
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	/** Downloads the splash image into the cache file SplashAdController reads, with its settings. */
	void fetchAndCacheImage(String url, String prefsKey) {
		SharedPreferences prefs = activity.getSharedPreferences(prefsKey, 0);
		int imgState = 1;
		try {
			Bitmap bitmap = loadBitmap(url);
			if (bitmap != null) {
				FileOutputStream out = new FileOutputStream("/data/data/" + GetUserInfo.getPackageName(activity) + "/"
						+ WeatherUtilTool.md5(prefsKey));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				imgState = 0;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "PublicCustom splash image cache failed:" + e);
		}
		prefs.edit().putInt("imgstate", imgState).putString("ade", custom.ade).putString("adt", custom.adt)
				.putString("dr", custom.dR).putString("link", custom.link).putInt("linkType", custom.linkType)
				.putString("cid", custom.cid).putString("appid", configCenter.getAppid()).putString("key", getRation().key)
				.putString("nid", getRation().nid).putInt("type", getRation().type).putString("appName", custom.appName)
				.putString("iurl", custom.impUrlStrings).putString("curl", custom.clickUrlStrings).commit();
	}

	/** Reports the request's result to the core once. */
	void notifyAdResult(boolean success, ViewGroup view) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
			return;
		}
		if (success) {
			adsMogoCoreListener.requestAdSuccess(view, getRation().type);
		} else {
			adsMogoCoreListener.requestAdFail(view);
		}
		adsMogoCoreListener = null;
	}

	/** Opens what the ad names: the app download (link type 2) or its landing page. */
	void handleAdClick() {
		if (custom == null || activity == null) {
			return;
		}
		if (custom.linkType == 2) {
			if (configInterface.getDownloadIsShowDialog()) {
				new AlertDialog.Builder(activity).setMessage(custom.appName)
						.setPositiveButton(android.R.string.ok, new PublicCustomInstallListener(this))
						.setNegativeButton(android.R.string.cancel, null).show();
			} else {
				new PublicCustomInstallListener(this).onClick(null, 0);
			}
			return;
		}
		String key = toString();
		SendClickSingleton.getCache().put(key, this);
		Intent intent = new Intent(activity, WeatherWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("link", custom.link);
		bundle.putString("sendClickSingleton", key);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		sendCountClick();
	}

	/** Counts the click on the banner core and on the ad's own click URLs. */
	void sendCountClick() {
		WeatherCore core = adsMogoCoreReference == null ? null : adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	/** The /pclk/ click track URL of the imp. server, with five parameters. */
	static String getClickUrlFormat(PublicCustomAdapter adapter) {
		return WeatherRequestDomain.firstImpDomain + WeatherRequestDomain.getSecondDomain() + adapter.getRation().thirdDomain
				+ "/pclk/%s/%s/%s/%s?cp=%s";
	}

	/** Reports where the ad was touched outside its click area. */
	static void reportTouch(PublicCustomAdapter adapter, int x, int y) {
		new ClickTrackThread(adapter, x, y).start();
	}

	/** Starts the CPA count for the downloaded app. */
	static void startCountService(PublicCustomAdapter adapter, int type) {
		startCountService(adapter.activity, adapter.configCenter, adapter.custom, type);
	}

	/** Starts the CPA count for the app that a custom ad (banner or interstitial) downloaded. */
	static void startCountService(Activity activity, WeatherConfigCenter configCenter, PXuXbXlXiXcXCustom custom, int type) {
		Intent intent = new Intent(activity, CountService.class);
		intent.putExtra("secondDomain", WeatherRequestDomain.getSecondDomain());
		intent.putExtra("appid", configCenter.getAppid());
		intent.putExtra("country", configCenter.getCountryCode());
		intent.putExtra("cid", custom.cid);
		intent.putExtra("type", String.valueOf(type));
		intent.putExtra("adtype", String.valueOf(configCenter.getAdType()));
		intent.putExtra("uuid", GetUserInfo.getDeviceID(activity));
		activity.startService(intent);
	}

	@Override
	public void onCleanup() {
		if (closeContainer != null) {
			closeContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public PXuXbXlXiXcXCustom getCustomAd() {
		return custom;
	}

	@Override
	public void requestTimeOut() {
		notifyAdResult(false, null);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
	}

}
