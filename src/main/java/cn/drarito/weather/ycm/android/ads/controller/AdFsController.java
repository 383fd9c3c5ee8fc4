/*
 * Drives a full-screen ad. It installs an FsRequestRunnable on the base run thread and an
 * FsMessageHandler, and builds the track, action, launch and landing page listeners once. showFs
 * builds a fresh FsDialog from the current material and ad data, sets its countdown, orientation
 * and listeners, and shows it only when the context is a live Activity. Clicks go to the system
 * browser or WeatherWebView. stop stops the timer and dismisses a showing dialog before the base
 * stop runs.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsControllerListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsTrackListener;
import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.views.FsDialog;

public class AdFsController extends AdBaseController {
	AdMaterial mAdMateriadl;

	private AdFsLaunchListener mAdFsLaunchListener;
	AdFsTrackListener mAdFsTrackListener;
	private OnActionListener mOnActionListener;
	AdFsControllerListener mControllerListener;
	OnLandingPageListener onLandingPageListener;
	FsDialog dialog;

	public AdFsController(Context context, String entityName) {
		super(context, entityName);
		// initFs uses mRunThread, so the base constructor must have created it.
		initFs();
	}

	private void initFs() {
		mRunContent = new FsRequestRunnable(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new FsMessageHandler(this, (byte) 0);
		mAdFsTrackListener = new FsTrackListener(this);
		mOnActionListener = new NoopActionListener();
		mAdFsLaunchListener = new FsLaunchListener(this);
		onLandingPageListener = new BaseLandingPageListener(this);
	}

	/**
	 * 全屏广告点击事件 跳转到系统浏览器或者Landingpage
	 * 
	 * @param url
	 *            目标地址
	 */
	final void onClickFs(final String url) {
		// An empty URL or a null context does nothing; a null url throws before the try.
		if (url.length() > 0 && mContext != null) {
			try {
				// A null mData or mAdMateriadl throws into the catch, which only logs, so no
				// browser opens in that case.
				if (mData.isOpenSys()) {// 系统
					// 调用系统浏览器
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					mContext.startActivity(intent);
					if (mAdFsTrackListener != null) {
						mAdFsTrackListener.onFsOpenLadingPage();
					}
				} else {// 非系统
					Uri.parse(url);
					// WeatherWebView receives the launch and landing page listeners and the ad
					// entity statically, before the activity is started.
					WeatherWebView.setFsLaunchListener(mAdFsLaunchListener);
					WeatherWebView.setLandingPageListener(onLandingPageListener);
					WeatherWebView.setAdEntity(mData);
					Intent intent = new Intent();
					// NEW_TASK lets startActivity work from a non-Activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", url);
					bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
					if (mDownloadTrack != null) {
						bundle.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(bundle);
					intent.putExtra("isaXdXcXhXiXnXa", true);
					intent.setClass(mContext, WeatherWebView.class);
					mContext.startActivity(intent);
					if (null != mAdFsTrackListener) {
						mAdFsTrackListener.onFsOpenLadingPage();
					}
				}
			} catch (final Exception e) {
				LogUtil.addErrorLog("fs onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			}
		}
	}

	/**
	 * 设置广告的监听接口
	 * 
	 * @param controllerListener
	 */
	public void setAdFsControllerListener(
			AdFsControllerListener controllerListener) {
		this.mControllerListener = controllerListener;
	}

	protected void parse() {

	}

	@Override
	public void start() {
		super.start();
	}

	protected void resume() {

	}

	public void showFs() {
		// Only an Activity context can host the dialog; any other context only logs.
		if (mContext instanceof Activity) {
			// A finishing Activity gets no dialog, and the existing dialog field is left
			// unchanged.
			if (((Activity) mContext).isFinishing()) {
				LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
				return;
			} else {
				dialog = new FsDialog(mContext, mAdMateriadl);
				if (mData.getRt() != null) {
					try {
						// rt holds the countdown as text. For example, "5" calls setTimeNumber(5),
						// while "0" or a negative value skips the call, and a non-number is logged
						// and skipped.
						int time = Integer.valueOf(mData.getRt());
						if (time > 0) {
							dialog.setTimeNumber(time);
						}
					} catch (NumberFormatException e) {
						LogUtil.addErrorLog("fs 倒计时时间错误");
					}
				}
				// Not cancelable, so the back key does not dismiss the dialog.
				dialog.setCancelable(false);

				dialog.setAdDownloadTrack(mDownloadTrack);
				dialog.setRequestOrientation(requestScreenOrientation,
						requestScreenWidth, requestScreenHeight);
				// Each call creates new load, touch and legacy SDK listeners bound to this
				// controller, while the track, action, launch and landing page listeners are
				// shared.
				dialog.setAdWebViewLoadedListener(new FsWebViewLoadedListener(
						this));
				dialog.setAdOnTouchListener(new FsTouchListener(this));
				dialog.setAdTrackListener(mAdFsTrackListener);
				dialog.setOnActionListener(mOnActionListener);
				dialog.setAdWebOldSdkListener(new FsWebListener(this));
				dialog.setAdFsLaunchListener(mAdFsLaunchListener);
				dialog.SetBrowserShareListener(onLandingPageListener);
				// Without ad data the dialog is shown without setMdata.
				if (null != mData) {
					dialog.setMdata(mData);
				}
				dialog.show();
			}
		} else {
			LogUtil.addErrorLog("context must instanceof Activity");
		}
	}

	@Override
	public void stop() {
		LogUtil.addLog("fs stop");
		// A dialog that was never shown, or is already dismissed, is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.stopTimer();
			dialog.dismiss();
		}
		// The base stop runs last, after the dialog is gone.
		super.stop();
	}

}
