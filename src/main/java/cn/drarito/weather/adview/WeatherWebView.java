/*
 * Shows ad landing content in one of three modes chosen in onCreate from intent extras. Ad-web
 * mode hosts an AdWebView in a layout that also holds a hidden container for full-screen custom
 * views, and notifies the static launch listeners when the page opens and again when it closes.
 * Interstitial mode plays a server-supplied video full screen in landscape, caching it on external
 * storage when an extension is given. Browser mode shows a plain WebView above a five-button bar
 * and reports page completion to an adapter cached under a click key, at most once. Downloads from
 * the ad page go to the system DownloadManager through reflection, or to an external viewer.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.weather.itl.VideoSendCount;
import cn.drarito.weather.model.obj.S2sAdEntity;
import cn.drarito.weather.splash.WeatherSplash;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherUtilTool;
import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.RecordThread;
import cn.drarito.weather.ycm.android.ads.conListener.AdBannerLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdVideoLaunchListener;
import cn.drarito.weather.ycm.android.ads.controller.AdBaseController;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;
import cn.drarito.weather.ycm.android.ads.util.EncryptUtil;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;
import cn.drarito.weather.ycm.android.ads.views.AdWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class WeatherWebView extends Activity implements DownloadListener {
	/**
	 * Read from the "isopenweb" extra in ad-web mode; when true, onCreate registers this activity
	 * as AdBaseController.browserView and closeWeatherWebView unregisters it.
	 */
	private static boolean isOpenWeb = false;
	
    AdWebView adWebView;

	/**
	 * Root view passed to setContentView in ad-web mode; onCreate creates it before setupWebView
	 * runs, because setupWebView adds rootLayout to it.
	 */
	private FrameLayout contentLayout;
	private RelativeLayout rootLayout;
	private FrameLayout webContainer;// 放全屏视频和WebView
	private FrameLayout webFrame;    // 加载网页
	/**
	 * Hidden full-screen container inside webContainer; closeWeatherWebView removes customView
	 * from it and hides it again.
	 */
	FrameLayout customViewFrame;
	
	/**
	 * When customView is non-null at close, customViewCallback.onCustomViewHidden is called, so
	 * the callback must be set whenever customView is.
	 */
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	
	/**
	 * Static, so they must be set through the setters before the activity starts; onCreate calls
	 * their Parse methods and closeWeatherWebView calls their Resume methods and then clears them.
	 */
	private static AdBannerLaunchListener bannerLaunchListener;
	private static AdFsLaunchListener fsLaunchListener;
	private static AdVideoLaunchListener videoLaunchListener;

	RecordThread recordThread;
	
	static OnLandingPageListener landingPageListener;

	/**
	 * Shared by all instances and cleared only by closeWeatherWebView in ad-web mode.
	 */
	static AdEntity adEntity;

	/**
	 * Built in onCreate for ad-web mode only, bound to this activity; it stays null in the other
	 * modes.
	 */
	Handler messageHandler;

	/**
	 * A null argument is ignored, so the previous entity is kept; only closeWeatherWebView sets it
	 * back to null.
	 */
	public static void setAdEntity(AdEntity ae) {
		if (null != ae)
			adEntity = ae;
	}
	
	public final static void setBannerLaunchListener(
			AdBannerLaunchListener bannerLaunchListener) {
		WeatherWebView.bannerLaunchListener = bannerLaunchListener;
	}

	public final static void setFsLaunchListener(
			AdFsLaunchListener fsLaunchListener) {
		WeatherWebView.fsLaunchListener = fsLaunchListener;
	}

	public final static void setVideoLaunchListener(
			AdVideoLaunchListener videoLaunchListener) {
		WeatherWebView.videoLaunchListener = videoLaunchListener;
	}

	public static void setLandingPageListener(
			OnLandingPageListener landingPageListener) {
		WeatherWebView.landingPageListener = landingPageListener;
	}

	/**
	 * promptInstall is read from the "promptInstall" extra (default 0) for non-splash browser
	 * pages; isPaused is true while the middle bar button shows pause and false after either
	 * refresh method runs.
	 */
	int promptInstall = 0;
	boolean isPaused = false;

	/**
	 * Guards notifyPageComplete so the cached adapter is told about completion at most once per
	 * activity instance.
	 */
	private boolean pageCompleted = false;

	int openScheme(String url) {
		int ret = 0;
		if (url.startsWith("tel:")) {
			try {
				startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));
			} catch (Exception ex) {
				// A failure to open the dialer is only logged and the method still returns 0, so
				// onCreate still finishes the activity.
				L.w("AdsMOGO SDK", "open tel err:" + ex);
			}
		} else if (url.contains("market://")) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);

			// Checks for a matching activity first, so startActivity is only reached when some
			// market app can take the intent; otherwise a toast is shown and 0 is still returned.
			if (getPackageManager().queryIntentActivities(it, 0).size() > 0) {
				startActivity(it);
			} else {
				Toast.makeText(this, "无可用市场", 200).show();
			}
		} else if (url.startsWith("http:")
				&& url.toLowerCase().endsWith(".mp3") || url.startsWith("http:")
				&& url.toLowerCase().endsWith(".mp4")) {

			 if (url.toLowerCase().endsWith(".mp3")) {

				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "audio/*");
					startActivity(intent);
				} catch (Exception ex) {
					L.e("AdsMOGO SDK", "splash startActivity err(mp3):" + ex);
				}
			} else if (url.toLowerCase().endsWith(".mp4")) {

				try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(url), "video/*");
						startActivity(intent);
				} catch (Exception ex) {
					L.e("AdsMOGO SDK", "splash startActivity err(mp4):" + ex);
				}
			}
		} else {
			// Every other URL, including https pages and plain http pages, falls through to -1.
			ret = -1;
		}
		return ret;
	}
	/**
	 * Read from the "rurl", "iurl" and "pkg" extras only for non-splash browser pages; they stay
	 * null otherwise.
	 */
	String retryUrl;
	String installUrl;
	String packageName;
	/**
	 * Key into the SendClickSingleton cache; notifyPageComplete and onDestroy both remove its
	 * entry, so whichever runs first ends the link to the adapter.
	 */
	private String sendClickKey;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        if(isAdMode){
			setupWebView();
        }
	}

	/**
	 * Read from the "isItl" extra when not in ad-web mode; it selects the video branch in
	 * onCreate, onDestroy and onKeyDown.
	 */
	private boolean isInterstitial = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// This boolean extra picks ad-web mode; when it is absent, the default false leads to the
		// interstitial or browser branches.
		isAdMode     = intent.getBooleanExtra("isaXdXcXhXiXnXa", false);/**添加标志区分逻辑**/
		L.e("AdsMOGO SDK","adsmogowebview isaXdXcXhXiXnXa: "+isAdMode);
		if(isAdMode){
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    float density = metrics.density;
		    // Scales the 48 dp button size to pixels once per instance, for example 48 at density
		    // 2.0 gives 96.
		    buttonWidth  = (int) (buttonWidth * density);
		    buttonHeight = (int) (density * buttonHeight);
		    LogUtil.addLog("WeatherWebView onCreate");
			String url = "";
				Bundle b = getIntent().getExtras();
				if (b != null) {
					// Reads the page URL, the transparency flag and the download tracking text; if
					// the bundle is null, keepOpen keeps its default of true and an empty URL is
					// loaded.
					isOpenWeb = b.getBoolean("isopenweb");
					keepOpen = b.getBoolean("istransparent");
					url = b.getString("browserurl");
					downloadTrack = b.getString("downloadtrack");
	
					if (isOpenWeb) {
						AdBaseController.browserView = this;
					}
				}
	
				// Each listener that is set is told the landing page is opening before any views
				// are built.
				if (WeatherWebView.bannerLaunchListener != null)
					WeatherWebView.bannerLaunchListener.bannerLandingPageParse();
	
				if (WeatherWebView.fsLaunchListener != null)
					WeatherWebView.fsLaunchListener.fsLandingPageParse();
	
				if (WeatherWebView.videoLaunchListener != null)
					WeatherWebView.videoLaunchListener.videoLandingPageParse();
	
	
				if (contentLayout == null) {
					contentLayout = new FrameLayout(this);
					contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				}
				// messageHandler is assigned before MessageSendThread starts, so it is already set
				// when that thread runs.
				messageHandler = new WebViewHandler(this);
				new MessageSendThread(this).start();
				setupWebView();
				// Must follow setupWebView, which is where adWebView is created.
				adWebView.loadUrl(url);
				LogUtil.addLog(url);
		
		}else{
			isInterstitial = intent.getBooleanExtra("isItl", false);
			if (isInterstitial) {
				L.d("AdsMOGO SDK", "adsmogowebview :　s2s video ");
				requestWindowFeature(Window.FEATURE_NO_TITLE);
	
				// The window feature and fullscreen flags are set before setupVideoPlayer calls
				// setContentView, since a window feature has to be requested before content is
				// added.
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	
				// A failed cast ends the activity at once, without touching the player.
				try {
					s2sInfo = (S2sAdEntity) intent
							.getSerializableExtra("s2s");
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "WeatherInterstitialActivity getS2s err:"
							+ e);
					finish();
					return;
				}
				// Key into the VideoSendCount counts map; onDestroy removes it again when the
				// activity ends.
				sendCount = getIntent()
						.getStringExtra("adsMogoInterstitialSendCount");
	
				// Both the entity and a non-empty send-count key are required; otherwise the
				// activity finishes and logs the two values.
				if (s2sInfo != null
						&& !TextUtils.isEmpty(sendCount)) {
	
					setupVideoPlayer();
				} else {
					finish();
					L.e("AdsMOGO SDK",
							"WeatherInterstitialActivity s2s:"
									+ s2sInfo + " and adsMogoInterstitialSendCount:"
									+ sendCount);
				}
	
			} else {
				// Browser mode uses a 43 dp bottom bar and a 10 dp progress strip, converted to
				// pixels by WeatherScreenCalc and truncated by the int casts below.
				double density  = WeatherScreenCalc.getDensity(this);
				double height   = WeatherScreenCalc.convertToScreenPixels(43,density);
				double barHight = WeatherScreenCalc.convertToScreenPixels(10,density);
	
                /**初始化根节点ViewGroup**/
				FrameLayout rootLayout = new FrameLayout(this);
				FrameLayout.LayoutParams rootLP = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	
				FrameLayout.LayoutParams barLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) barHight);
				progressBar = new ProgressBarView(this);
				progressBar.setVisibility(View.GONE);
	
				RelativeLayout relative = new RelativeLayout(this);
				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				// Keeps the WebView above the view with id 51, the button bar, so the page is
				// never drawn under it.
				lParams.addRule(RelativeLayout.ABOVE, 51);
	
				RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) height);
				lParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	
				webView = new WebView(this);
				webView.setVerticalScrollBarEnabled(false);
	
				LinearLayout linearLayout = new LinearLayout(this);
				// This id must match the ABOVE rule on lParams, or the WebView would fill the
				// whole RelativeLayout.
				linearLayout.setId(51);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)height,1);
				bLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				addBottomBar(linearLayout,bLayoutParams);
	
                /**向根节点添加内容**/
				relative.addView(linearLayout, lParams2);
				relative.addView(webView, lParams);
				rootLayout.addView(relative,rootLP);
				// The progress strip is added after the content, so in the FrameLayout it draws on
				// top, at the top edge.
				rootLayout.addView(progressBar, barLP);
				addContentView(rootLayout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	
				/**webConfig**/
				webView.setWebViewClient(new AdapterLinkWebViewClient(this));
	
				Bundle extras = this.getIntent().getExtras();
				// Extras are assumed to be present here; "link" holds the URL to open.
				linkUrl = extras.getString("link");
	
				sendClickKey = extras.getString("sendClickSingleton");
	
				// Splash pages skip the download-related extras, which then stay null and 0.
				isSplash = extras.getBoolean("isSplash", false);
				title = extras.getString("mogo_title");
	
				if(TextUtils.isEmpty(title)) {title = "APK";}
	
				if (!isSplash) {
					L.d("AdsMOGO SDK",
							"adsmogowebview :　mogo public webview ");
					downloadUrl = extras.getString("durl");
					retryUrl = extras.getString("rurl");
					installUrl = extras.getString("iurl");
					packageName = extras.getString("pkg");
					promptInstall = extras.getInt("promptInstall", 0);
				}else{
					L.d("AdsMOGO SDK",
					"adsmogowebview :　mogo splash webview ");
				}
	
				// With a click key, a 2-second WebViewTimeoutTask is scheduled; any earlier timer
				// is cancelled first, so at most one is pending. cancelTimer and
				// notifyPageComplete stop it again.
				if (!TextUtils.isEmpty(sendClickKey)) {
					if (hideTimer != null) {
						hideTimer.cancel();
						hideTimer = null;
					}
					hideTimer = new Timer();
					hideTimer.schedule(new WebViewTimeoutTask(this), 2000);
				}
	
				// A URL handled by another app counts as complete at once: the adapter is notified
				// and the activity closes without loading anything in the WebView.
				int openUrlRet = openScheme(linkUrl);
				if (openUrlRet != -1) {
					notifyPageComplete();
					finish();
				} else {
					webView.setDownloadListener(new DownloadStartListener(this));
					webView.setWebChromeClient(new ProgressChromeClient(this));
					WebSettings webSettings = webView.getSettings();
					webSettings.setUseWideViewPort(true);
					webSettings.setJavaScriptEnabled(true);
					// PluginState exists from API 8; older devices use setPluginsEnabled instead.
					if(android.os.Build.VERSION.SDK_INT >= 8){
						webSettings.setPluginState(WebSettings.PluginState.ON);
					}else{
						webSettings.setPluginsEnabled(true);
					}
					webSettings.setSupportZoom(true);
					webSettings.setBuiltInZoomControls(true);
					// Zoom support is turned on, then the settings and view are passed to
					// WeatherUtilTool.disableZoomControls.
					WeatherUtilTool.disableZoomControls(webSettings, webView);
					// Starts at 25 percent scale, together with the wide viewport enabled above.
					webView.setInitialScale(25);

					webView.loadUrl(linkUrl);
				}
			}
		}
	}

	/**
	 * Set from the "istransparent" extra; when true, setupWebView gives adWebView a software layer
	 * and a transparent background.
	 */
	boolean keepOpen = true;

	/**
	 * Builds the ad-web view tree on the first call and only reuses it afterwards; contentLayout
	 * must already exist, or the first call throws on addView.
	 */
	private void setupWebView() {
		Display display = getWindowManager().getDefaultDisplay();
		int WINDOW_WIDTH = display.getWidth();
		int WINDOW_HEIGHT = display.getHeight();
		
		// On the first run, rootLayout is attached and contentLayout becomes the activity's
		// content; later runs skip both steps.
		if (rootLayout == null){
			rootLayout = new RelativeLayout(getApplicationContext());
			rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			contentLayout.addView(rootLayout);
			setContentView(contentLayout);
		}
		/**添加webview**/
		if (adWebView == null) {
			adWebView = new AdWebView(this);
			if (keepOpen) {
				// Build.VERSION.SDK is a string, so it is parsed to compare with 11.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11){
					// setLayerType only exists from API 11, so it is called by reflection
					try {
						adWebView.getClass().getMethod("setLayerType", int.class, Paint.class)
								.invoke(adWebView, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class), null);
					} catch (Exception e) {
					}
				}
				// Color 0 is fully transparent, so whatever is behind the activity can show
				// through the page.
				adWebView.setBackgroundColor(0);
			}

			// JavaScript is on, and pages are fitted to the screen width through the wide viewport
			// and overview mode.
			WebSettings webSetting = adWebView.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
			webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); 
			adWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			
			// webContainer stacks the hidden customViewFrame first and the LinearLayout holding
			// the page second, so the page draws above the empty frame.
			webContainer = new FrameLayout(this);
			webContainer.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			/**用于全屏视频播放的容器**/
			customViewFrame = new FrameLayout(this);
			customViewFrame.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			customViewFrame.setVisibility(View.GONE);
			webContainer.addView(customViewFrame);

			/**包装WebView**/
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			webFrame = new FrameLayout(this);
			webFrame.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			linearLayout.addView(webFrame);
			webFrame.addView(adWebView);
			webContainer.addView(linearLayout);

			rootLayout.addView(webContainer);

			// Every listener receives this activity; setDownloadListener(this) routes page
			// downloads to onDownloadStart below.
			adWebView.setAdWebOldSdkListener(new JsBridgeListener(this));

			adWebView.setOnActionListener(new ShareActionListener());
			adWebView.setWebViewClient(new WeatherWebViewClient(this));
			adWebView.setWebChromeClient(new WeatherChromeClient(this));
			adWebView.setDownloadListener(this);
			adWebView.setOnTouchListener(new ZoomTouchListener(this));
		}

		int closeWidth = Utils.dip2px(this, 64.0F);
		int closeHeight = Utils.dip2px(this, 64.0F);
		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(closeWidth,closeHeight);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * In ad-web mode, tears down the web view, any custom view and the record thread, then
	 * notifies and clears the static listeners and entity. Every mode ends with finish().
	 */
	final void closeWeatherWebView() {
		LogUtil.addLog("closeWeatherWebView");
		if(isAdMode){
			if (adWebView != null) {
				// Loading is stopped before the cache and history are cleared and the reference is
				// dropped.
				adWebView.stopLoading();
				adWebView.clearCache(false);
				rootLayout.removeView(adWebView);
				adWebView.clearHistory();
				adWebView.freeMemory();
				adWebView = null;
			}
			
			if(customView != null) {
				customView.setVisibility(View.GONE);
				customViewFrame.removeView(customView);
				customView = null;
				customViewFrame.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
			}
			
			// Errors while stopping the record thread or calling the listeners are printed, and
			// finish() still runs afterwards.
			try {
				if (recordThread != null){
					recordThread.stopBlow();
					recordThread = null;
				}
				if (WeatherWebView.bannerLaunchListener != null)
					WeatherWebView.bannerLaunchListener
							.bannerLandingPageResume();
	
				if (WeatherWebView.fsLaunchListener != null)
					WeatherWebView.fsLaunchListener.fsLandingPageResume();
	
				if (WeatherWebView.videoLaunchListener != null)
					WeatherWebView.videoLaunchListener
							.videoLandingPageResume();
	
				// The listeners are cleared after their Resume calls, so each one set through its
				// setter is notified at most once on close.
				WeatherWebView.bannerLaunchListener = null;
				WeatherWebView.fsLaunchListener = null;
				WeatherWebView.videoLaunchListener = null;
	
				if (isOpenWeb) {
					AdBaseController.browserView = null;
				}
	
				adEntity = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * videoResumed is cleared when focus returns; videoStarted makes startVideo run only once.
	 */
	VideoPlayerView videoView = null;
	boolean videoResumed = false;

	TextView loadingText = null;
	ImageView closeButton = null;
	boolean videoStarted = false;
	// -2: no position saved yet, -1: saved position already restored
	private int seekPosition = -2;

	/**
	 * On losing focus, saves the playback position and pauses; on regaining it, seeks back once
	 * and restarts. Example: focus is lost at 12000 ms, so seekPosition becomes 12000; when focus
	 * returns, seekTo(12000) runs and seekPosition becomes -1. While it is still -2, meaning focus
	 * was never lost, nothing happens here and startVideo handles the first start.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (videoView != null && this.seekPosition != -2) {
				if (seekPosition >= 0) {
					videoView.seekTo(seekPosition);
					seekPosition = -1;
				}
				// loadingText is set before videoView in setupVideoPlayer, so it is non-null
				// whenever videoView is.
				loadingText.setVisibility(View.VISIBLE);
				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}
				videoView.start();

				videoResumed = false;
			}
		} else {
			if (videoView != null) {
				loadingText.setVisibility(View.GONE);
				if (closeButton != null) {
					closeButton.setVisibility(View.GONE);
				}
				seekPosition = videoView.getCurrentPosition();
				videoView.pause();
			}
		}
	}

	/**
	 * Returns early until the player and label exist, and after the first successful call, so the
	 * ProgressThread is started only once.
	 */
	public final void startVideo() {
		if (videoView == null || loadingText == null || videoStarted) {
			return;
		}
		videoStarted = true;
		new ProgressThread(this).start();
		videoView.start();
		loadingText.setVisibility(View.VISIBLE);
		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	// matches a single Chinese character
	private String chinesePattern = "[\\u4e00-\\u9fa5]";

	/**
	 * Percent-encodes each Chinese character in the video URL as UTF-8; for example, 中 becomes
	 * %E4%B8%AD. The pattern has no groups, so the inner loop only handles group 0, and replaceAll
	 * changes every copy of that character at once.
	 */
	private void setupVideoPlayer() {
		String path = this.s2sInfo.getVideoUrl();		
		Matcher matcher = Pattern.compile(chinesePattern).matcher(path);		
		while (matcher.find()) {			//这里将中文进行转码
			for (int i = 0; i <= matcher.groupCount(); ++i) {
				try {
					path = path.replaceAll(matcher.group(i),URLEncoder.encode(matcher.group(i), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		String videoUrl = path;
		Uri uri = Uri.parse(videoUrl);
		
		this.loadingText = (TextView) new TextView(this);
		loadingText.setVisibility(View.GONE);
		loadingText.setBackgroundColor(Color.argb(100, 128, 155, 173));
		loadingText.setTextColor(Color.WHITE);

		// The close button exists only when the entity reports closable as 1; otherwise
		// closeButton stays null, and every use checks for that.
		if (this.s2sInfo.getVideoClosable() == 1) {
			this.closeButton = new ImageView(this);

			closeButton.setVisibility(View.GONE);

			try {
				// The image is looked up on the classpath first, with the app assets as fallback;
				// the same two-step lookup is used for every bar image below.
				InputStream in = getClass().getResourceAsStream("/cn/drarito/weather/assets/adsmogo_fullad_close.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "adsmogo_fullad_close.png");
				}
				BitmapDrawable drawble = new BitmapDrawable(in);
				in.close();
				closeButton.setBackgroundDrawable(drawble);
			} catch (Exception e) {
				e.printStackTrace();
			}

			closeButton.setOnClickListener(new VideoEndClickListener(this));
		}

		videoView = new VideoPlayerView(this);
		RelativeLayout layout = new RelativeLayout(this);

		MediaController mc = new MediaController(this);
		mc.hide();

		// With an extension, the video is cached as /sdcard/MOGO_VIDEO/ plus the MD5 of the URL
		// plus "." and the extension, for example "<md5>.mp4". The first play streams from the URL
		// while ScriptRunnable saves the file in the background; later plays use the local file.
		if (!TextUtils.isEmpty(this.s2sInfo.getVideoExt())) {
			File ss = new File("/sdcard/MOGO_VIDEO");
			if (!ss.exists()) {
				ss.mkdir();
			}
			videoLocalPath = "/sdcard/MOGO_VIDEO/" + MD5.MD5Encode(videoUrl) + "." + this.s2sInfo.getVideoExt();
			File videoFile = new File(videoLocalPath);
			if (!videoFile.exists()) {
				videoView.setVideoURI(uri);
				new Thread(new ScriptRunnable(this, videoUrl, videoLocalPath)).start();
			} else {
				videoView.setVideoPath(videoLocalPath);
			}
		} else {
			videoView.setVideoURI(uri);
		}
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(new WebVideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));

		RelativeLayout.LayoutParams lpLoadingText = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value RelativeLayout uses for TRUE in verb rules.
		lpLoadingText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		lpLoadingText.setMargins(0, 2, 2, 0);

		RelativeLayout.LayoutParams lpCloseButton = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpCloseButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lpCloseButton.setMargins(0, 0, 0, 0);

		// The video is added first, so the close button and label added after it are drawn on top.
		layout.addView(videoView);
		if (closeButton != null) {
			layout.addView(closeButton, lpCloseButton);
		}
		layout.addView(loadingText, lpLoadingText);
		setContentView(layout);
	}

	/**
	 * Synchronized on the activity; each call starts a new BookmarkShortcutThread with the given
	 * URL.
	 */
	final synchronized void startDownload(String downloadUrl) {
		new BookmarkShortcutThread(this, downloadUrl).start();
	}

	/**
	 * Shares linkUrl as plain text through the system chooser with an empty subject.
	 */
	final void shareLink() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "选择分享方式"));
	}

	private void cancelTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	/** Page finished in webView: back/next follow its history, the middle button becomes refresh **/
	final void refreshBarButtons() {
		// Back and next get coloured icons and touch listeners only when the WebView's history
		// allows that move; otherwise they get grey icons and a null listener. The middle button's
		// id changes between 3 here and 6 in showLoadingBarButton, so the id records which icon it
		// shows. If the bar was never built, the NullPointerException is caught below and only
		// printed.
		try {
			isPaused = false;
			InputStream in;
			if (webView.canGoBack()) {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_back.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_back.png");
				}
				barBackButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barBackButton.setOnTouchListener(new ButtonTouchListener(this));
			} else {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_back_grey.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
				}
				barBackButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barBackButton.setOnTouchListener(null);
			}
			if (webView.canGoForward()) {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_next.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_next.png");
				}
				barNextButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barNextButton.setOnTouchListener(new ButtonTouchListener(this));
			} else {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_next_grey.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
				}
				barNextButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barNextButton.setOnTouchListener(null);
			}
			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_refresh.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_refresh.png");
			}
			barRefreshButton.setImageDrawable(new BitmapDrawable(in));
			in.close();
			barRefreshButton.setId(3);
			barRefreshButton.setOnTouchListener(new ButtonTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Same as refreshBarButtons, but for the history of adWebView **/
	final void refreshAdBarButtons() {
		// Same logic as refreshBarButtons, but it reads the history of adWebView, so in ad-web
		// mode setupBottomBar must have created the buttons first.
		try {
			isPaused = false;
			InputStream in;
			if (adWebView.canGoBack()) {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_back.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_back.png");
				}
				barBackButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barBackButton.setOnTouchListener(new ButtonTouchListener(this));
			} else {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_back_grey.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
				}
				barBackButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barBackButton.setOnTouchListener(null);
			}
			if (adWebView.canGoForward()) {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_next.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_next.png");
				}
				barNextButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barNextButton.setOnTouchListener(new ButtonTouchListener(this));
			} else {
				in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_next_grey.png");
				if(null == in){
					in = WeatherUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
				}
				barNextButton.setImageDrawable(new BitmapDrawable(in));
				in.close();
				barNextButton.setOnTouchListener(null);
			}
			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_refresh.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_refresh.png");
			}
			barRefreshButton.setImageDrawable(new BitmapDrawable(in));
			in.close();
			barRefreshButton.setId(3);
			barRefreshButton.setOnTouchListener(new ButtonTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Page is loading: the middle button becomes pause **/
	final void showLoadingBarButton() {
		// Sets isPaused, shows the pause icon and gives the middle button id 6.
		try {
			isPaused = true;
			InputStream in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_pause.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_pause.png");
			}
			barRefreshButton.setImageDrawable(new BitmapDrawable(in));
			in.close();
			barRefreshButton.setId(6);
			barRefreshButton.setOnTouchListener(new ButtonTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ad-web mode cleans up in closeWeatherWebView instead. Interstitial mode removes its
	 * send-count key. Browser mode stops the timer, destroys the WebView and drops the click key,
	 * so the adapter is not notified after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (!isAdMode) {
			if (isInterstitial) {
				VideoSendCount.getInstance();
				HashMap countCache = VideoSendCount.getCounts();
				if (countCache != null
						&& countCache.containsKey(sendCount)) {
					countCache.remove(sendCount);
				}
			} else {
				cancelTimer();
	
				if (webView != null) {
					webView.stopLoading();
					webView.destroy();
					webView = null;
				}
	
				if(!TextUtils.isEmpty(sendClickKey)){
					SendClickSingleton.getInstance();
					if(SendClickSingleton.getCache().containsKey(sendClickKey)){
						SendClickSingleton.getCache().remove(sendClickKey);
					}
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * The timer is cancelled on every call, but only the first call notifies: it removes the
	 * adapter from the cache and calls onPageComplete. If no entry exists for the key, nothing
	 * else happens.
	 */
	final void notifyPageComplete() {
		cancelTimer();
		if (!pageCompleted) {
			pageCompleted = true;
            if(!TextUtils.isEmpty(sendClickKey)){
            	SendClickSingleton.getInstance();
            	if(SendClickSingleton.getCache().containsKey(sendClickKey)){
            		WeatherAdapter ca = (WeatherAdapter) SendClickSingleton.getCache().remove(sendClickKey);
            		ca.onPageComplete();
            	}
            }
		}
	} 


	private String downloadTrack;
	boolean isSplash = false;
	/**
	 * Created only in browser mode when a click key is present.
	 */
	private Timer hideTimer;
	ImageView barBackButton;
	ImageView barNextButton;
	ImageView barRefreshButton;
	String linkUrl;
	String title;
	WebView webView;
	ProgressBarView progressBar;
	private S2sAdEntity s2sInfo;
	String sendCount;
	/**
	 * Stays empty unless setupVideoPlayer finds a video extension.
	 */
	public String videoLocalPath = "";
	/**
	 * Created while the activity is being constructed on the main thread, so it posts to the main
	 * looper.
	 */
	Handler uiHandler = new Handler();
	BitmapDrawable barBackground, barPressedBackground;
	private boolean isAdMode = false;
	
	/**
	 * Loads seven images and builds five buttons with ids 1, 2, 6, 4 and 5. Back and next start
	 * grey and without touch listeners until refreshBarButtons enables them, while the buttons
	 * with ids 4 and 5 get listeners at once. If any image load throws, the rest are skipped and
	 * any later buttons stay null.
	 */
	private void addBottomBar(LinearLayout ll,LinearLayout.LayoutParams bLayoutParams){
		try {

			InputStream in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_bgimg.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_bgimg.png");
			}
			barBackground = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_bgimg_prs.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_bgimg_prs.png");
			}
			barPressedBackground = new BitmapDrawable(in);
			in.close();
			
			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_back_grey.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
			}
			BitmapDrawable d1 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_next_grey.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
			}
			BitmapDrawable d2 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_pause.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_pause.png");
			}
			BitmapDrawable d3 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_share.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_share.png");
			}
			BitmapDrawable d4 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_close.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_close.png");
			}
			BitmapDrawable d5 = new BitmapDrawable(in);
			in.close();

			barBackButton = new ImageView(this);
			barBackButton.setId(1);
			barBackButton.setImageDrawable(d1);
			barBackButton.setBackgroundDrawable(barBackground);
			barBackButton.setPadding(0, 12, 0, 12);

			barNextButton = new ImageView(this);
			barNextButton.setId(2);
			barNextButton.setBackgroundDrawable(barBackground);
			barNextButton.setImageDrawable(d2);
			barNextButton.setPadding(0, 12, 0, 12);

			barRefreshButton = new ImageView(this);
			// Integer.valueOf("6") is 6, the id that marks the pause state.
			barRefreshButton.setId(Integer.valueOf("6"));
			barRefreshButton.setImageDrawable(d3);
			barRefreshButton.setBackgroundDrawable(barBackground);
			barRefreshButton.setPadding(0, 12, 0, 12);

			ImageView closeWeb = new ImageView(this);
			closeWeb.setId(4);
			closeWeb.setImageDrawable(d4);
			closeWeb.setBackgroundDrawable(barBackground);
			closeWeb.setOnTouchListener(new ButtonTouchListener(this));
			closeWeb.setPadding(0, 12, 0, 12);				
			
			ImageView buttonNext = new ImageView(this);
			buttonNext.setId(5);
			buttonNext.setImageDrawable(d5);
			buttonNext.setBackgroundDrawable(barBackground);
			buttonNext.setOnTouchListener(new ButtonTouchListener(this));
			buttonNext.setPadding(0, 12, 0, 12);
										
			// All five buttons share one LayoutParams with weight 1, so they split the bar width
			// equally.
			ll.addView(barBackButton,bLayoutParams);
			ll.addView(barNextButton,bLayoutParams);
			ll.addView(barRefreshButton,bLayoutParams);
			ll.addView(closeWeb,bLayoutParams);
			ll.addView(buttonNext,bLayoutParams);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int buttonWidth = 48;
	private int buttonHeight = 48;
	/**
	 * Ad-web counterpart of the browser bar: it builds the same five buttons and ids, then adds
	 * the bar and, above it, the progress strip to contentLayout, which must already exist.
	 */
	public final void setupBottomBar() {
		double density = WeatherScreenCalc.getDensity(this);
		double height = WeatherScreenCalc.convertToScreenPixels(43,density);
		double barHight = WeatherScreenCalc.convertToScreenPixels(10,density);
		FrameLayout.LayoutParams barLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) barHight);
		
		progressBar = new ProgressBarView(this);
		
		progressBar.setVisibility(View.GONE);	
		
		/**初始化view**/
		RelativeLayout relative = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		lParams.addRule(RelativeLayout.ABOVE, 51);
		
		RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)height);
		lParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setId(51);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)height,1);
		bLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		try {			
			InputStream in = getClass().getResourceAsStream("/cn/drarito/weather/assets/webview_bar_bgimg.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_bgimg.png");
			}
			barBackground = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream(
					"/cn/drarito/weather/assets/webview_bar_bgimg_prs.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_bgimg_prs.png");
			}			
			barPressedBackground = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream(
					"/cn/drarito/weather/assets/webview_bar_back_grey.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
			}			
			BitmapDrawable d1 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream(
					"/cn/drarito/weather/assets/webview_bar_next_grey.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
			}
			BitmapDrawable d2 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream(
					"/cn/drarito/weather/assets/webview_bar_pause.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_pause.png");
			}
			BitmapDrawable d3 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream(
					"/cn/drarito/weather/assets/webview_bar_share.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_share.png");
			}
			BitmapDrawable d4 = new BitmapDrawable(in);
			in.close();

			in = getClass().getResourceAsStream(
					"/cn/drarito/weather/assets/webview_bar_close.png");
			if(null == in){
				in = WeatherUtilTool.openAssetStream(this, "webview_bar_close.png");
			}
			BitmapDrawable d5 = new BitmapDrawable(in);
			in.close();

			barBackButton = new ImageView(this);
			barBackButton.setId(1);
			barBackButton.setImageDrawable(d1);
			barBackButton.setBackgroundDrawable(barBackground);
			
			barBackButton.setPadding(0, 12, 0, 12);

			barNextButton = new ImageView(this);
			barNextButton.setId(2);
			barNextButton.setBackgroundDrawable(barBackground);
			barNextButton.setImageDrawable(d2);
			barNextButton.setPadding(0, 12, 0, 12);

			barRefreshButton = new ImageView(this);
			barRefreshButton.setId(Integer.valueOf("6"));
			barRefreshButton.setImageDrawable(d3);
			barRefreshButton.setBackgroundDrawable(barBackground);
			barRefreshButton.setPadding(0, 12, 0, 12);

			ImageView closeWeb = new ImageView(this);
			closeWeb.setId(4);
			closeWeb.setImageDrawable(d4);
			closeWeb.setBackgroundDrawable(barBackground);
			closeWeb.setOnTouchListener(new ButtonTouchListener(this));
			closeWeb.setPadding(0, 12, 0, 12);				
			
			ImageView buttonNext = new ImageView(this);
			buttonNext.setId(5);
			buttonNext.setImageDrawable(d5);
			buttonNext.setBackgroundDrawable(barBackground);
			buttonNext.setOnTouchListener(new ButtonTouchListener(this));
			buttonNext.setPadding(0, 12, 0, 12);
										
			linearLayout.addView(barBackButton,bLayoutParams);
			linearLayout.addView(barNextButton,bLayoutParams);
			linearLayout.addView(barRefreshButton,bLayoutParams);
			linearLayout.addView(closeWeb,bLayoutParams);
			linearLayout.addView(buttonNext,bLayoutParams);
			
			relative.addView(linearLayout, lParams2);
			contentLayout.addView(relative);	
			contentLayout.addView(progressBar, barLP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean enableLog = true;
	String downloadUrl;

	/**
	 * Takes one of two paths. An APK offered before adWebView has loaded any page is queued in the
	 * DownloadManager when the API level is 9 or higher and storage is mounted; anything else is
	 * opened through ACTION_VIEW. After either path, the activity closes if no page was loaded.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
		try {
			LogUtil.addLog("onDownloadStart");
			int systemVersion = Integer.valueOf(Build.VERSION.SDK);
			if(adWebView.getUrl() == null && systemVersion >= 9 && mimetype.equalsIgnoreCase("application/vnd.android.package-archive") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				try{
					// DownloadManager is reached by reflection so this class still loads below API 9
					Object objectDownloadManager = getSystemService(Context.class.getField("DOWNLOAD_SERVICE").get(null).toString());

					Uri downloadUri = Uri.parse(url);
					Class requestClass = getClass().getClassLoader().loadClass("android.app.DownloadManager$Request");
					Object objectRequest = requestClass.getConstructor(Uri.class).newInstance(downloadUri);
					// Allows mobile and Wi-Fi by OR-ing the two flags, and disallows roaming.
					requestClass.getMethod("setAllowedNetworkTypes", int.class).invoke(objectRequest,
							requestClass.getField("NETWORK_MOBILE").getInt(null) | requestClass.getField("NETWORK_WIFI").getInt(null));
					requestClass.getMethod("setAllowedOverRoaming", boolean.class).invoke(objectRequest, false);

					String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
					requestClass.getMethod("setMimeType", String.class).invoke(objectRequest, mimeString);
					requestClass.getMethod("setShowRunningNotification", boolean.class).invoke(objectRequest, true);
					requestClass.getMethod("setVisibleInDownloadsUi", boolean.class).invoke(objectRequest, true);

					boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
					Method setE = requestClass.getMethod("setDestinationInExternalPublicDir", String.class, String.class);

					SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
					String fileTime = formatter.format(new Date());

					String fileName = fileTime+".apk";
					if(url != null && url.lastIndexOf("/") != -1){
						String tempName = url.substring(url.lastIndexOf("/")+1);
						if(tempName != null){
							if(tempName.length() > 0)
							{
								if(tempName.toLowerCase().contains(".apk")){
									fileName = tempName.toLowerCase().replace(".apk",fileTime+".apk");
								}else{
									fileName = tempName+fileTime+".apk";
								}
							}
						}
					}

					if (isSDCardExist) {
						// A filename in Content-Disposition replaces the URL-based name, reduced
						// to its last path segment; for example, filename="../x/a.apk" gives
						// "a.apk".
						if (contentDisposition != null&& contentDisposition.length() > 0) {
							Matcher dispositionMatcher = Pattern.compile("(?i)filename\\s*=\\s*\"?([^\";]+)\"?").matcher(contentDisposition);
							String dispositionName = dispositionMatcher.find() ? lastPathSegment(dispositionMatcher.group(1).trim()) : null;
							if (dispositionName != null) {
								fileName = dispositionName;
							}
						}

						// An empty DIRECTORY_DOWNLOADS value falls back to the "download" folder
						// under Utils.getSDPath().
						String dir = Environment.class.getField("DIRECTORY_DOWNLOADS").get(null).toString();
						if (dir.length() == 0) {
							dir = Utils.getSDPath() + "/" + "download";
						}
						setE.invoke(objectRequest, dir, fileName);
					}
                	requestClass.getMethod("setTitle", CharSequence.class).invoke(objectRequest, "下载应用");

                	// enqueue returns the download id, which is then used in the tracking file
                	// name.
                	long downloadId = (Long) getClass().getClassLoader().loadClass("android.app.DownloadManager")
                			.getMethod("enqueue", requestClass).invoke(objectDownloadManager, objectRequest);

                	// The tracking text is encrypted with EncryptUtil and written to a private app
                	// file (mode 0) named with the time and the download id.
                	if(downloadTrack != null && downloadTrack.length() > 0){
                		FileOutputStream fos = openFileOutput("ad_download_"+formatter.format(new Date())+"_"+downloadId+".txt", 0);
                		fos.write(EncryptUtil.encrypt(downloadTrack.getBytes()));
                		fos.flush();
                		fos.close();
                	}
				}catch(Exception e){
					e.printStackTrace();
				}

			}else{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Only an mp4 mime type is set explicitly on the intent; other types are sent with
				// just the URI.
				if (mimetype.equalsIgnoreCase("video/mp4")) {
					intent.setDataAndType(uri, mimetype);
				}
				startActivity(intent);
			}

			// A download that started before any page was loaded leaves nothing to show, so the
			// activity closes.
			if (adWebView.getUrl() == null) {
				closeWeatherWebView();
			}
		} catch (Exception e) {
			LogUtil.addErrorLog(e.getMessage());
		}
	}

	/**
	 * Returns the text after the last '/' or '\', or null when that text is empty, "." or "..".
	 * Examples: "a/b.apk" gives "b.apk" and "dir/" gives null.
	 */
	private static String lastPathSegment(String name) {
		String segment = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		if (segment.length() == 0 || segment.equals(".") || segment.equals("..")) {
			return null;
		}
		return segment;
	}

	/**
	 * Blocking HTTP download to a local path with 30-second connect and read timeouts; it returns
	 * true only after the whole body is copied. IOException is printed and returns false; other
	 * exceptions reach the caller.
	 */
	public static boolean downloadFile(String url, String fileName) {
		try {
			boolean isSuccess = false;
			URL urlObject = new URL(url);// construct URL object
			HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection(); // use HttpURLConnection to create link
			urlConnection.setConnectTimeout(30 * 1000);// set the connection overtime
			urlConnection.setReadTimeout(30 * 1000);// set the reading overtime
			urlConnection.setDoInput(true);
			urlConnection.connect();// to connect

			InputStream is = urlConnection.getInputStream();
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(fileName);
				try {
					byte[] buffer = new byte[1024];
					int length = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((length = is.read(buffer)) > 0) {
						fileOutputStream.write(buffer, 0, length);
					}
				} finally {
					fileOutputStream.close();
				}
			} finally {
				is.close();
			}
			isSuccess = true;
			return isSuccess;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * In ad-web mode, Back steps back through adWebView's history or closes the activity, and the
	 * key is always consumed. Interstitial mode swallows Back. Browser mode notifies the splash
	 * listener for splash pages and finishes, then still passes the key to super and returns
	 * false, like every other key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isAdMode){
				if(adWebView != null && adWebView.canGoBack()){
					adWebView.goBack();
				}else{
					closeWeatherWebView();
				}
				return true;
			}else{			
				if (isInterstitial) {
					return true;
				} else {
					if (WeatherSplash.splashListener != null
							&& isSplash) {
						WeatherSplash.splashListener
								.onSplashClose();
					}
					finish();
				}
				
			}
		}

		super.onKeyDown(keyCode, event);
		return false;
	}

}
