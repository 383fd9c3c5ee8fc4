// Stand-in for the ycm ad SDK's FsDialog (not in the first commit): the full-screen ad, the
// creative in an AdWebView over the whole screen with a countdown ("广告剩余 N 秒") that closes it.
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.base.RecordThread;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsTrackListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;
import cn.drarito.weather.ycm.android.ads.listener.AdWebOldSdkListener;
import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;
import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;

public class FsDialog extends Dialog {
	AdWebView mWebView;
	AdFsTrackListener mTrackListener;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdOnTouchListener mAdOnTouchListener;
	int mNumber = 5;
	TextView mTxtTimer;
	FsDialogCountdownTimer countDowntimer;
	private final AdMaterial material;
	private AdFsLaunchListener launchListener;
	private OnLandingPageListener landingPageListener;
	private String downloadTrack;
	private int requestOrientation, requestWidth, requestHeight;
	private final FsDialogMessageHandler messageHandler = new FsDialogMessageHandler(this);
	private RecordThread recordThread;

	public FsDialog(Context context, AdMaterial material) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.material = material;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(context);
		mWebView = new AdWebView(context);
		mWebView.supportMraid = material.isMraid();
		mWebView.adPlacementType = cn.drarito.weather.ycm.android.ads.util.EnumUtil.PLACEMENT_TYPES.interstitial;
		mWebView.setWebViewClient(new FsDialogWebViewClient(this));
		mWebView.setOnTouchListener(new FsDialogTouchListener(this));
		root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mTxtTimer = new TextView(context);
		mTxtTimer.setTextColor(Color.WHITE);
		mTxtTimer.setBackgroundColor(0x88000000);
		root.addView(mTxtTimer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				stopTimer();
				endblow();
				mWebView.closeSensor();
				if (launchListener != null) {
					launchListener.fsFinish();
				}
			}
		});
	}

	@Override
	public void show() {
		countDowntimer = new FsDialogCountdownTimer(this, mNumber * 1000L);
		mWebView.loadDataWithBaseURL(null, material.getcHtmlData(), "text/html", "UTF-8", null);
		super.show();
	}

	public void setTimeNumber(int seconds) {
		mNumber = seconds;
	}

	public void stopTimer() {
		if (countDowntimer != null) {
			countDowntimer.stop();
		}
	}

	public void parseTimer() {
		if (countDowntimer != null) {
			countDowntimer.pause();
		}
	}

	public void resumeTimer() {
		if (countDowntimer != null) {
			countDowntimer.resume();
		}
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

	public void setAdTrackListener(AdFsTrackListener l) {
		mTrackListener = l;
	}

	public void setOnActionListener(OnActionListener l) {
		mWebView.setOnActionListener(l);
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener l) {
		mWebView.setAdWebOldSdkListener(l);
	}

	public void setAdFsLaunchListener(AdFsLaunchListener l) {
		launchListener = l;
	}

	public void SetBrowserShareListener(OnLandingPageListener l) {
		landingPageListener = l;
	}

	public void setMdata(AdEntity data) {
		mWebView.setmData(data);
	}

	public void loadSupportSensor() {
		messageHandler.sendEmptyMessage(0);
	}

	public void loadSdkInfo() {
		messageHandler.sendEmptyMessage(1);
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new FsDialogRecordHandler(this));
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
