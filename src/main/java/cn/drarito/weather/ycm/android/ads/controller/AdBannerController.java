/*
 * Drives a banner ad. It puts a banner runnable on the base class's run thread, installs a message
 * handler, and places an AdContentView in the supplied AdView, wired with track, load, touch,
 * legacy SDK, launch and landing page listeners. A click opens the target URL in the system
 * browser or in WeatherWebView, depending on the ad data. Automatic refresh depends on
 * userRefreshTime and five pause flags, and resume reposts the run thread only when refresh is
 * enabled and no flag is set.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.ycm.android.ads.api.AdView;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdBannerControllerListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdBannerLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdBannerTrackListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.views.AdContentView;

public class AdBannerController extends AdBaseController {

	private int aOrientation;
	/**
	 * Material for the current banner; the in-app click path reads its transparency flag, so it
	 * must be set before a click.
	 */
	AdMaterial mAdMateriadl;
	AdContentView mContentView;
	private AdView mAdView;
	AdBannerControllerListener mControllerListener;
	AdBannerLaunchListener mAdLaunchListener;
	protected AdBannerTrackListener mAdBannerTrackListener;
	private AdOnTouchListener mOnTouchListener;
	private AdWebViewLoadedListener mWebViewLoadedListener;
	private AdWebOldSdkListener mOldSdkListener;
	OnLandingPageListener onLandingPageListener;
	Handler mBannerHandler;
	/**
	 * Lowest refresh time setRefreshTime accepts, in the same unit as userRefreshTime; smaller
	 * values other than -1 are raised to it.
	 */
	private final int minDelay = 20;

	public AdBannerController(Context context, String entityName, AdView adView) {
		super(context, entityName);
		this.mAdView = adView;
		// initBanner uses mContext and mRunThread, so both must be ready once the base constructor
		// returns.
		initBanner();
	}

	private void initBanner() {
		// Replaces the base run content with the banner version and hands it to the run thread.
		mRunContent = new BannerRunContent(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new BannerMessageHandler(this, (byte) 0);

		// A null AdView is tolerated: the content view is still built and wired, just never
		// attached.
		if (null != mAdView) {
			mAdView.setGravity(Gravity.CENTER);
		}

		mContentView = new AdContentView(mContext);
		LinearLayout.LayoutParams contentViewParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (null != mAdView) {
			mAdView.addView(mContentView, contentViewParam);
		}

		// track 监听接口实现
		mAdBannerTrackListener = new BannerTrackAdapter(this);

		// webView 加载完成接口实现
		mWebViewLoadedListener = new BannerWebLoadedListener(this);

		// webView onTouch接口实现
		mOnTouchListener = new BannerTouchListener(this);

		// 老版 SDK 接口实现
		mOldSdkListener = new BannerWebListener(this);

		// 广告状态实现接口实现
		mAdLaunchListener = new BannerLaunchAdapter(this);

		// landingpage 监听接口实现
		onLandingPageListener = new BaseLandingPageListener(this);

		mContentView.setAdTrackListener(mAdBannerTrackListener);
		mContentView.setAdWebViewLoadedListener(mWebViewLoadedListener);
		mContentView.setAdOnTouchListener(mOnTouchListener);

		mContentView.setOnActionListener(new BannerNoopActionListener());

		mContentView.setAdLaunchListener(mAdLaunchListener);
		mContentView.setAdWebOldSdkListener(mOldSdkListener);
		mContentView.SetBrowserShareListener(onLandingPageListener);
		mBannerHandler = new BannerSdkInfoHandler(this);
	}

	/**
	 * 用户设置的刷新时间，-1 表示不自动播放下一条广告，小于20时按20处理
	 */
	int userRefreshTime = 0;

	/**
	 * Banner 点击事件 跳转到系统浏览器或者Landingpage
	 * 
	 * @param url
	 *            目标地址
	 */
	final void onClickBanner(final String url) {
		// An empty URL or a null context makes the click do nothing; a null url throws here,
		// before the try.
		if (url.length() > 0 && mContext != null) {
			try {
				// A null mData or mAdMateriadl throws into the catch, which falls back to opening
				// the system browser.
				if (mData.isOpenSys()) {// 系统
					// 调用系统浏览器
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					mContext.startActivity(intent);
					if (null != mAdBannerTrackListener) {
						mAdBannerTrackListener.onBannerOpenLandingPage();
					}
				} else {// 非系统
					// WeatherWebView receives the launch listener, landing page listener and ad
					// entity through static setters, all called before the activity starts.
					WeatherWebView.setBannerLaunchListener(mAdLaunchListener);
					WeatherWebView.setLandingPageListener(onLandingPageListener);
					WeatherWebView.setAdEntity(mData);
					Intent intent = new Intent();
					intent.putExtra("isaXdXcXhXiXnXa", true);
					// NEW_TASK lets startActivity work when mContext is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", url);
					bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
					if (mDownloadTrack != null) {
						bundle.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(mContext, WeatherWebView.class);
					mContext.startActivity(intent);
					if (null != mAdBannerTrackListener) {
						mAdBannerTrackListener.onBannerOpenLandingPage();
					}
				}
			} catch (final Exception e) {
				// Fallback for any failure above: it retries with a plain ACTION_VIEW intent and
				// still reports the landing page open; an exception thrown here reaches the
				// caller.
				LogUtil.addErrorLog("banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				mContext.startActivity(intent);
				if (null != mAdBannerTrackListener) {
					mAdBannerTrackListener.onBannerOpenLandingPage();
				}
			}
		}
	}

	/**
	 * Clears every pause flag and calls endblow on the content view, so a following resume can
	 * repost the run thread.
	 */
	final void resetData() {
		isLandingPageParse = false;
		isExpandParse = false;
		isResizeParse = false;
		isPalyVideoParse = false;
		isHiddenParse = false;
		if (null != mContentView) {
			mContentView.endblow();
		}
	}

	/*
	 * 恢复广告
	 */
	public final void resume() {
		// Logs the six conditions as joined booleans: refresh on, then landing page, expand,
		// video, resize and hidden. With refresh on and nothing paused this gives
		// truefalsefalsefalsefalsefalse.
		LogUtil.addLog(String.valueOf(userRefreshTime != -1)
				+ String.valueOf(isLandingPageParse)
				+ String.valueOf(isExpandParse)
				+ String.valueOf(isPalyVideoParse)
				+ String.valueOf(isResizeParse) + String.valueOf(isHiddenParse));
		// Example: userRefreshTime 30 with every flag false reposts the thread; a value of -1, or
		// any flag true such as isExpandParse, leaves it idle.
		if (userRefreshTime != -1 && !isLandingPageParse && !isExpandParse && !isResizeParse && !isPalyVideoParse && !isHiddenParse && mRunThread != null) {
			mRunThread.postRunable();
		}
	}

	/**
	 * 设置广告的监听接口
	 * 
	 * @param controllerListener
	 */
	public void setAdBannerControllerListener(
			AdBannerControllerListener controllerListener) {
		this.mControllerListener = controllerListener;
	}

	public void setRefreshTime(int refreshTime) {
		this.userRefreshTime = refreshTime;
		// -1 is kept as is to disable refresh; any other value below minDelay, including 0 or -5,
		// becomes 20.
		if (userRefreshTime != -1) {
			if (this.userRefreshTime < minDelay) {
				this.userRefreshTime = minDelay;
			}
		}
	}

	/**
	 * Sets the hidden flag, so resume does not repost the run thread until visibileResume clears
	 * it.
	 */
	public final void visibileParse() {
		LogUtil.addLog("visibileParse");
		isHiddenParse = true;
	}

	public final void visibileResume() {
		LogUtil.addLog("visibileResume");
		isHiddenParse = false;
		// Clearing the flag alone does not restart refresh; resume does that if no other flag is
		// set.
		resume();
	}
}
