/*
 * Shows a cached splash ad and handles clicks on it. showSplash reads the ad record from
 * SharedPreferences named adKeyPrefix + adPosition. It accepts the record only when the stored
 * orientation matches the screen and the image state and expiry fields are set. It then fills the
 * link, tracking lists and ration, loads the bitmap from a file keyed by the md5 of the same name,
 * sends status codes to the SplashHandler, and schedules a TimeoutTask. access$3200 opens the link
 * according to adPosition and linkType or laType. reportClick counts at most one click per
 * controller. clearSplashCache removes both the file and the preferences.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.listener.WeatherCoreListener;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.splash.WeatherSplashCore;
import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Splash ad controller: shows the cached splash image, schedules the
 * close timer and handles clicks on the splash.
 */
public final class SplashAdController {

	WeatherCoreListener listener;
	WeatherSplashCore splashCore;
	private AdsCount adsCount;
	ViewGroup rootView;
	ViewGroup adContainer;

	// Ad metadata from SharedPreferences
	private String expireDate;
	private String dateText;
	private String adTypeText;
	/**
	 * Read from "cid" for positions 9, 27, 45, 48 and 54, and from "nid" for every other position;
	 * it is then copied into ration.nid.
	 */
	String adNid;
	private String sid;
	private String appid;
	private String s2sKey;

	// Impression and click tracking URL lists
	private ArrayList impressionUrls;
	private ArrayList clickUrls;

	/**
	 * Only a non-empty linkUrl gets a click listener on the splash image, and the click branches
	 * use it as the intent data.
	 */
	String linkUrl;
	boolean adLoaded;
	/**
	 * linkType picks the click action for positions 9, 27, 45, 48 and 54. laType picks it for
	 * position 2000.
	 */
	int linkType;
	int laType;
	String appName = "";
	/**
	 * Display time before TimeoutTask runs. It is built by appending "000" to the stored seconds,
	 * so "adt" = "5" gives 5000 ms. The default "2" and expired ads both give 2000 ms.
	 */
	private long delayMillis;

	// Timer for auto-close
	Timer closeTimer = new java.util.Timer();
	TimerTask closeTimerTask = null;

	/**
	 * Set by the first reportClick, so later clicks on the same controller are not counted again.
	 */
	private boolean clickReported;
	private boolean expired = false;

	// ImageView showing the splash bitmap
	ImageView splashImage;

	Activity activity;

	int adPosition;

	private String adKeyPrefix;

	// Ration reported when the splash is clicked
	Ration ration;

	public Handler handler = new SplashHandler(this);

	/**
	 * Constructor.
	 *
	 * @param rootView     root view container
	 * @param adContainer  ad view group
	 * @param adKeyPrefix  prefix of the preferences and cache file name
	 * @param adPosition   ad position
	 * @param activity     activity
	 * @param listener     listener
	 * @param splashCore   splash core
	 * @param adsCount     ad count
	 */
	public SplashAdController(ViewGroup rootView, ViewGroup adContainer, String adKeyPrefix,
			int adPosition, Activity activity,
			WeatherCoreListener listener, WeatherSplashCore splashCore, AdsCount adsCount) {
		this.rootView = rootView;
		this.adContainer = adContainer;
		this.activity = activity;
		this.adPosition = adPosition;
		this.adKeyPrefix = adKeyPrefix;
		this.listener = listener;
		this.splashCore = splashCore;
		this.adsCount = adsCount;

		ration = new Ration();
	}

	/**
	 * Load the cached splash bitmap from its file.
	 */
	private Bitmap loadSplashBitmap(String adKeyPrefix) {

		// The caller passes adKeyPrefix + adPosition, so this names the same file that
		// clearSplashCache deletes.
		String path = "/data/data/"
				+ GetUserInfo.getPackageName(activity) + "/" + WeatherUtilTool.md5(adKeyPrefix);
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (Exception e) {
			// Any failure to open or read the file leaves bitmap null; the trace is printed and
			// the caller takes the missing-bitmap path.
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	static boolean access$3000(SplashAdController controller, boolean loaded) {
		controller.adLoaded = true;
		return true;
	}

	/**
	 * Parse a JSON array string into an ArrayList.
	 */
	private static ArrayList parseUrlList(String json) {
		try {
			// A null or empty string and malformed JSON all return null, not an empty list. For
			// example, ["a","b"] gives a list of two strings.
			if (!TextUtils.isEmpty(json)) {
				JSONArray jsonArray = new JSONArray(json);
				final int length = jsonArray.length();
				final ArrayList urls = new ArrayList();
				for (int i = 0; i < length; i++) {
					urls.add(jsonArray.getString(i));
				}
				return urls;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Schedule the close timer.
	 */
	private void scheduleCloseTimer() {
		// A new TimeoutTask is created on the shared closeTimer for each call. showSplash calls
		// this once on every path that accepts the ad record, even when the bitmap is missing.
		closeTimerTask = new TimeoutTask(this);
		closeTimer.schedule(closeTimerTask, delayMillis);
	}

	/**
	 * Open the splash link according to its link type and report the click.
	 */
	static void access$3200(SplashAdController controller) {
		// Positions 9, 27, 45, 48 and 54 branch on linkType, and 2000 branches on laType. Any
		// other position ignores the click.
		switch (controller.adPosition) {
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				switch (controller.linkType) {
					case 1:
						// The link first goes to the in-app WeatherWebView. If starting it throws,
						// an external VIEW intent is used instead and message 5 is sent to the
						// handler. Both paths call reportClick.
						try {
							Intent intent = new Intent(controller.activity, WeatherWebView.class);
							Bundle bundle = new Bundle();
							bundle.putString("link", controller.linkUrl);
							bundle.putString("sendClickSingleton", "");
							bundle.putBoolean("isSplash", true);
							intent.putExtras(bundle);
							controller.activity.startActivity(intent);
							controller.reportClick();
							break;
						} catch (Exception e) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(controller.linkUrl));
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
							Message message = new Message();
							message.what = 5;
							controller.handler.sendMessage(message);
							break;
						}
					case 2: {
						int position = controller.adPosition;
						String nid = controller.adNid;
						WeatherUtilTool.startDownload(0, controller.linkUrl, controller.appName, controller.activity, "", "", "", "");
						controller.reportClick();
						break;
					}
					case 3: {
						Uri uri = Uri.parse(controller.linkUrl);
						Intent intent = new Intent("android.intent.action.DIAL", uri);
						intent.addFlags(268435456);
						controller.activity.startActivity(intent);
						controller.reportClick();
						break;
					}
					case 4: {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(controller.linkUrl));
						intent.addFlags(268435456);
						intent.setDataAndType(Uri.parse(controller.linkUrl), "video/*");
						controller.activity.startActivity(intent);
						controller.reportClick();
						break;
					}
					case 5: {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(controller.linkUrl));
						intent.addFlags(268435456);
						intent.setDataAndType(Uri.parse(controller.linkUrl), "audio/*");
						controller.activity.startActivity(intent);
						controller.reportClick();
						break;
					}
					// An unknown linkType opens the link only when linkUrl is non-empty; otherwise
					// nothing is opened or reported.
					default:
						if (controller.linkUrl != null && !controller.linkUrl.equals("")) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(controller.linkUrl));
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
						}
						break;
				}
				// For any linkType other than the in-app page, a ClickDelayTask runs 3000 ms later
				// on its own Timer. It becomes the new closeTimerTask reference.
				if (controller.linkType != 1 && controller.linkUrl != null && !controller.linkUrl.equals("")) {
					Timer timer = new Timer();
					controller.closeTimerTask = new ClickDelayTask(controller, timer);
					timer.schedule(controller.closeTimerTask, 3000L);
				}
				break;
			case 2000:
				switch (controller.laType) {
					case 0:
						try {
							Intent intent = new Intent(controller.activity, WeatherWebView.class);
							Bundle bundle = new Bundle();
							bundle.putString("link", controller.linkUrl);
							bundle.putString("mogo_title", controller.appName);
							bundle.putString("sendClickSingleton", "");
							bundle.putBoolean("isSplash", true);
							intent.putExtras(bundle);
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
							break;
						} catch (Exception e) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(controller.linkUrl));
							controller.activity.startActivity(intent);
							controller.reportClick();
							Message message = new Message();
							message.what = 5;
							controller.handler.sendMessage(message);
							break;
						}
					case 1: {
						L.d("AdsMOGO SDK", "splash s2s La_type : 1");
						Uri uri = Uri.parse(controller.linkUrl);
						// The checks run in order: tel: dials, mailto: and sms prefixes go to
						// SENDTO, and http: links ending in .mp3 or .mp4 get a typed VIEW. The
						// suffix test ignores case but the prefix tests do not, so "https:" links
						// reach the plain VIEW below.
						if (controller.linkUrl.startsWith("tel:")) {
							Intent intent = new Intent("android.intent.action.DIAL", uri);
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
							break;
						}
						if (controller.linkUrl.startsWith("mailto:")) {
							Intent intent = new Intent("android.intent.action.SENDTO", uri);
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
							break;
						}
						if (controller.linkUrl.startsWith("sms")) {
							Intent intent = new Intent("android.intent.action.SENDTO", uri);
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
							break;
						}
						if (controller.linkUrl.startsWith("http:")) {
							if (controller.linkUrl.toLowerCase().endsWith(".mp3")) {
								Intent intent = new Intent("android.intent.action.VIEW");
								intent.addFlags(268435456);
								intent.setDataAndType(Uri.parse(controller.linkUrl), "audio/*");
								controller.activity.startActivity(intent);
								controller.reportClick();
								break;
							}
							if (controller.linkUrl.toLowerCase().endsWith(".mp4")) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								intent.setDataAndType(uri, "video/*");
								intent.addFlags(268435456);
								controller.activity.startActivity(intent);
								controller.reportClick();
								break;
							}
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(uri);
							intent.addFlags(268435456);
							controller.activity.startActivity(intent);
							controller.reportClick();
							break;
						}
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(uri);
						intent.addFlags(268435456);
						controller.activity.startActivity(intent);
						controller.reportClick();
						break;
					}
					default:
						break;
				}
				// This mirrors the linkType rule: any laType other than 0 with a non-empty link
				// gets the 3 s ClickDelayTask.
				if (controller.laType != 0 && controller.linkUrl != null && !controller.linkUrl.equals("")) {
					Timer timer = new Timer();
					controller.closeTimerTask = new ClickDelayTask(controller, timer);
					timer.schedule(controller.closeTimerTask, 3000L);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Report the click once.
	 */
	final void reportClick() {
		if (!clickReported) {
			clickReported = true;
			splashCore.countClick(ration);
		}
	}

	/**
	 * Main entry: display splash ad.
	 */
	public final void showSplash() {
		// Read all splash ad metadata from SharedPreferences
		final SharedPreferences prefs = activity.getSharedPreferences(
				adKeyPrefix + adPosition, 0);
		// With the defaults, a missing expiry ("000000") rejects the ad, and a missing orientation
		// ("1") matches portrait only.
		expireDate = prefs.getString("ade", "000000");
		dateText = prefs.getString("dr", "1");
		// 2 means landscape and 1 means portrait; it is compared as text with "dr".
		int direction = WeatherScreenCalc.getScreenIsHorizontal(activity) ? 2 : 1;

		if (dateText.equals(direction + "")) {
			int imgState = prefs.getInt("imgstate", 1);
			// imgstate defaults to 1, so a record without it is rejected with message 2.
			if (imgState != 1 && !expireDate.equals("") && !expireDate.equals("000000")) {
				linkUrl = prefs.getString("link", "");
				if (9 == adPosition
						|| 27 == adPosition
						|| 45 == adPosition
						|| 48 == adPosition
						|| 54 == adPosition) {
					adNid = prefs.getString("cid", "");
				} else {
					adNid = prefs.getString("nid", "");
					sid = prefs.getString("sid", "");
					appid = prefs.getString("appid", "");
					s2sKey = prefs.getString("key", "");
					try {
						if (adsCount != null) {
							adsCount.setAid(appid);
							adsCount.setS2sType(String.valueOf(prefs.getInt("type", 0)));
							adsCount.setS2sSid(sid);
							adsCount.setS2sKey(s2sKey);
						}
					} catch (Exception e) {
					}

				}
				appName = prefs.getString("appName", "");
				linkType = prefs.getInt("linkType", 0);
				laType = prefs.getInt("laType", 0);
				adTypeText = String.valueOf(prefs.getInt("type", 0));
				// Both dates are compared as yyMMdd integers, so the ad stays valid only while
				// today is strictly before expireDate; on the expiry day itself it counts as
				// expired. A non-numeric stored expiry makes parseInt throw here.
				String endNow = (new SimpleDateFormat("yyMMdd"))
						.format(new java.util.Date());
				if (Integer.parseInt(endNow) < Integer.parseInt(expireDate)) {
					expired = false;
					L.i("AdsMOGO SDK", "splash is not Expire");
				} else {
					expired = true;
					L.i("AdsMOGO SDK", "splash is Expire");
				}
				// Parse impression and click URL lists.
				impressionUrls = parseUrlList(prefs.getString("iurl", ""));
				clickUrls = parseUrlList(prefs.getString("curl", ""));
				ration.type = Integer.parseInt(adTypeText);
				ration.nid = adNid;
				try {
					if (adsCount != null) {
						adsCount.setClickList(clickUrls);
						adsCount.setImpList(impressionUrls);
					}
				} catch (Exception e) {

				}
				delayMillis = expired ? Long.parseLong("2000") // Expired: 2s short display
						: Long.parseLong(prefs.getString("adt", "2") + "000");

				// Only a non-expired ad builds the ImageView, so splashImage stays null on the
				// expired path.
				if (!expired) {
					splashImage = new ImageView(activity);
					if (!TextUtils.isEmpty(linkUrl)) {
						splashImage.setOnClickListener(new RetryClickListener(this));
					}
					final Bitmap bitmap = loadSplashBitmap(adKeyPrefix + adPosition);
					if (bitmap != null) {
						// Message 1 is sent before the image is set and message 3 after the
						// fade-in starts. Both go through the same handler queue in that order.
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
						ImageView imageView = splashImage;
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setImageBitmap(bitmap);
						// 渐显动画
						Animation showAnimation = new AlphaAnimation(0f, 1f);
						showAnimation.setDuration(500l);
						imageView.startAnimation(showAnimation);

						msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);

						scheduleCloseTimer();

					} else {
						L.i("AdsMOGO SDK", "getBitmapFromFile is null");
						scheduleCloseTimer();
					}
				} else {
					// For an expired ad the bitmap is loaded only to test that the file exists.
					// Message 2 then carries the expiry text, and the short 2000 ms timer still
					// runs.
					if (loadSplashBitmap(adKeyPrefix + adPosition) != null) {
						L.e("AdsMOGO SDK", "MOGO Splash ad expired.");
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "MOGO Splash ad expired.";
						handler.sendMessage(msg);
						scheduleCloseTimer();

					} else {
						L.i("AdsMOGO SDK", " getBitmapFromFile is null");
						scheduleCloseTimer();
					}
				}
			} else {
				// Rejected records send message 2 without obj and schedule no close timer.
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
			L.e("AdsMOGO SDK", "ShowSplash show failure ad is " + dateText + " Screen is " + direction);
		}
	}

	/**
	 * Delete the cached splash bitmap file and its preferences.
	 */
	public final boolean clearSplashCache() {
		final String file = "/data/data/"
				+ GetUserInfo.getPackageName(activity) + "/" + WeatherUtilTool.md5(adKeyPrefix + adPosition);
		File cacheFile = new File(file);
		// The preferences are cleared only when the cache file exists, so preferences without a
		// file are left in place.
		if (cacheFile.exists()) {
			final SharedPreferences prefs = activity.getSharedPreferences(
					adKeyPrefix + adPosition, 0);
			prefs.edit().clear().commit();
			L.d("AdsMOGO SDK",
					"delete splash cache" + cacheFile.delete());
		}
		// The result is false whether or not anything was deleted.
		return false;
	}
}
