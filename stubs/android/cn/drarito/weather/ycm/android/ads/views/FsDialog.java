// Stand-in for the ycm ad SDK's FsDialog (not in the first commit): the full-screen ad, the
// creative in an AdWebView over the whole screen with a countdown ("广告剩余 N 秒") that closes it.
package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdFsTrackListener;

public class FsDialog extends AdWebDialog {
	AdFsTrackListener mTrackListener;
	int mNumber = 5;
	TextView mTxtTimer;
	FsDialogCountdownTimer countDowntimer;
	private AdFsLaunchListener launchListener;
	private final FsDialogMessageHandler messageHandler = new FsDialogMessageHandler(this);

	public FsDialog(Context context, AdMaterial material) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen, material);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(context);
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
	Handler messageHandler() {
		return messageHandler;
	}

	@Override
	Handler recordHandler() {
		return new FsDialogRecordHandler(this);
	}

	@Override
	public void show() {
		countDowntimer = new FsDialogCountdownTimer(this, mNumber * 1000L);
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

	public void setAdTrackListener(AdFsTrackListener l) {
		mTrackListener = l;
	}

	public void setAdFsLaunchListener(AdFsLaunchListener l) {
		launchListener = l;
	}
}
