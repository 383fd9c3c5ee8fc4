/*
 * Drives an Itst ad. It installs ItstRunContent on the base run thread and an ItstMessageHandler,
 * and creates its track and landing page listeners once. showItst builds a new ItstDialog on each
 * call, with new touch, load, legacy SDK and launch listeners, and shows it only for a live
 * Activity context. Clicks open the system browser or WeatherWebView, and fall back to a
 * system-browser intent when the in-app path throws.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdItstControllerListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdItstTrackListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.views.ItstDialog;

public class AdItstController extends AdBaseController {
	AdMaterial mAdMateriadl;
	AdItstControllerListener mControllerListener;

	protected AdItstTrackListener mAdItstTrackListener;
	ItstDialog dialog;
	OnLandingPageListener onLandingPageListener;

	public AdItstController(Context context, String entityName) {
		super(context, entityName);
		// initItst uses mRunThread, so the base constructor must have created it.
		initItst();
	}

	private void initItst() {
		mRunContent = new ItstRunContent(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new ItstMessageHandler(this, (byte) 0);
		mAdItstTrackListener = new ItstTrackListenerImpl(this);
		onLandingPageListener = new BaseLandingPageListener(this);
	}

	/**
	 * 插屏广告点击事件 跳转到系统浏览器或者Landingpage
	 * 
	 * @param url
	 *            目标地址
	 */
	final void onClickItst(final String url) {
		// An empty URL or a null context does nothing; a null url throws before the try.
		if (url.length() > 0 && mContext != null) {
			try {
				// A null mData or mAdMateriadl throws into the catch, which falls back to a plain
				// ACTION_VIEW intent and still reports the open.
				if (mData.isOpenSys()) {// 系统
					// 调用系统浏览器
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					mContext.startActivity(intent);
					if (null != mAdItstTrackListener) {
						mAdItstTrackListener.onItstOpenLandingPage();
					}
				} else {// 非系统
					// Only the landing page listener and the ad entity are set statically on
					// WeatherWebView here; no launch listener is passed.
					WeatherWebView.setLandingPageListener(onLandingPageListener);
					WeatherWebView.setAdEntity(mData);
					Uri.parse(url);
					Intent intent = new Intent();
					intent.putExtra("isaXdXcXhXiXnXa", true);
					// NEW_TASK lets startActivity work from a non-Activity context.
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
					if (null != mAdItstTrackListener) {
						mAdItstTrackListener.onItstOpenLandingPage();
					}
				}
			} catch (final Exception e) {
				// An exception from this fallback startActivity reaches the caller.
				LogUtil.addErrorLog("itst onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				mContext.startActivity(intent);
				if (null != mAdItstTrackListener) {
					mAdItstTrackListener.onItstOpenLandingPage();
				}
			}
		}
	}

	private void resetData() {
		mData = null;
	}

	/**
	 * 设置广告的监听接口
	 * 
	 * @param controllerListener
	 */
	public void setAdItstControllerListener(
			AdItstControllerListener controllerListener) {
		this.mControllerListener = controllerListener;
	}

	public void showItst() {
		// Only a non-finishing Activity can host the dialog; in every other case the call only
		// logs.
		if (mContext instanceof Activity) {
			if (((Activity) mContext).isFinishing()) {
				LogUtil.addErrorLog("context instanceof Activity is finishing");
				return;
			} else {
				// Each call replaces the dialog field with a new dialog; any earlier dialog is not
				// dismissed here.
				dialog = new ItstDialog(mContext, mAdMateriadl);
				dialog.setAdDownloadTrack(mDownloadTrack);
				dialog.setRequestOrientation(requestScreenOrientation,
						requestScreenWidth, requestScreenHeight);
				dialog.setAdTrackListener(mAdItstTrackListener);
				// The action listener is new on every call, unlike the shared track and landing
				// page listeners.
				dialog.setOnActionListener(new EmptyActionListener());
				dialog.setAdOnTouchListener(new ItstTouchListener(this));
				dialog.setAdWebViewLoadedListener(new ItstWebViewLoadedListener(
						this));
				dialog.setAdWebOldSdkListener(new ItstWebSdkListener(this));
				dialog.setAdItstLaunchListener(new ItstLaunchListenerImpl(this));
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

}
