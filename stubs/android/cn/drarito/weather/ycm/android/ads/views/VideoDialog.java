// Stand-in for the ycm ad SDK's VideoDialog (not in the first commit): the video ad, played full
// screen from the material's URL on a SurfaceView with a close button.
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdVideoLaunchListener;
import cn.drarito.weather.ycm.android.ads.conListener.AdVideoTrackListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

public class VideoDialog extends Dialog {
	Context mContext;
	MediaPlayer mediaPlayer;
	int mSeek;
	boolean isSendStart;
	int lastOrientation;
	AdVideoTrackListener mTrackListener;
	AdVideoLaunchListener mAdVideoLaunchListener;
	AdOnTouchListener mAdOnTouchListener;
	private final AdMaterial material;
	private final VideoDialogOrientationListener orientationListener;

	public VideoDialog(Context context, AdMaterial material) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.material = material;
		this.lastOrientation = context.getResources().getConfiguration().orientation;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(context);
		SurfaceView surface = new SurfaceView(context);
		surface.getHolder().addCallback(new VideoDialogSurfaceCallback(this));
		surface.setOnTouchListener(new VideoDialogTouchListener(this));
		root.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		TextView close = new TextView(context);
		close.setText(" X ");
		close.setOnClickListener(new VideoDialogClickListener(this));
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		mediaPlayer = new MediaPlayer();
		orientationListener = new VideoDialogOrientationListener(this, context);
		orientationListener.enable();
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				stopTimer();
				if (mAdVideoLaunchListener != null) {
					mAdVideoLaunchListener.videoFinish();
				}
			}
		});
	}

	void play(SurfaceHolder holder) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setDataSource(material.getcUrl());
			mediaPlayer.setOnPreparedListener(new VideoDialogPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new VideoDialogCompletionListener(this));
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (mAdVideoLaunchListener != null) {
						mAdVideoLaunchListener.videoFailedToPlay();
					}
					dismiss();
					return true;
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("video play error " + e);
			if (mAdVideoLaunchListener != null) {
				mAdVideoLaunchListener.videoFailedToPlay();
			}
		}
	}

	void onOrientationChange(int orientation) {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void parseVideo() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mSeek = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
	}

	public void resumeVideo() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	/** Stops playback and frees the player. */
	public void stopTimer() {
		orientationListener.disable();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setAdTrackListener(AdVideoTrackListener l) {
		mTrackListener = l;
	}

	public void setAdOnTouchListener(AdOnTouchListener l) {
		mAdOnTouchListener = l;
	}

	public void setAdVideoLaunchListener(AdVideoLaunchListener l) {
		mAdVideoLaunchListener = l;
	}
}
