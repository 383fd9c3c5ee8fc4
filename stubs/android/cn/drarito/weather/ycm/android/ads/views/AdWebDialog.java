// Stand-in part of the ycm ad SDK (not in the first commit): what its two web-view dialogs,
// FsDialog and ItstDialog, share: the creative in an AdWebView, the listeners and settings the SDK
// hands them, the sensor and the blow (microphone) input.
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.base.RecordThread;
import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;

abstract class AdWebDialog extends Dialog {
	final AdMaterial mAdMaterial;
	final AdWebView mWebView;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdOnTouchListener mAdOnTouchListener;
	private OnLandingPageListener landingPageListener;
	private String downloadTrack;
	private int requestOrientation, requestWidth, requestHeight;
	private RecordThread recordThread;

	AdWebDialog(Context context, int theme, AdMaterial material) {
		super(context, theme);
		this.mAdMaterial = material;
		mWebView = new AdWebView(context);
		mWebView.supportMraid = material.isMraid();
		mWebView.adPlacementType = cn.drarito.weather.ycm.android.ads.util.EnumUtil.PLACEMENT_TYPES.interstitial;
	}

	/** Takes the sensor (0) and SDK info (1) messages. */
	abstract Handler messageHandler();

	/** Takes the blow input's messages. */
	abstract Handler recordHandler();

	@Override
	public void show() {
		mWebView.loadDataWithBaseURL(null, mAdMaterial.getcHtmlData(), "text/html", "UTF-8", null);
		super.show();
	}

	public void setAdDownloadTrack(String track) {
		downloadTrack = track;
	}

	public void setRequestOrientation(int orientation, int width, int height) {
		requestOrientation = orientation;
		requestWidth = width;
		requestHeight = height;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener l) {
		mAdWebLoadedListener = l;
	}

	public void setAdOnTouchListener(AdOnTouchListener l) {
		mAdOnTouchListener = l;
	}

	public void setOnActionListener(OnActionListener l) {
		mWebView.setOnActionListener(l);
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener l) {
		mWebView.setAdWebOldSdkListener(l);
	}

	public void SetBrowserShareListener(OnLandingPageListener l) {
		landingPageListener = l;
	}

	public void setMdata(AdEntity data) {
		mWebView.setmData(data);
	}

	public void loadSupportSensor() {
		messageHandler().sendEmptyMessage(0);
	}

	public void loadSdkInfo() {
		messageHandler().sendEmptyMessage(1);
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(recordHandler());
			recordThread.startBlow();
		}
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}

	public void onShareClicked() {
		mWebView.onShareClicked();
	}
}
