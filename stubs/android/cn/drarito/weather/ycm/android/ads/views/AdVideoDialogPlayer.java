// Stand-in for the ycm ad SDK's AdVideoDialogPlayer (not in the first commit): a dialog that plays
// a video from a URL on a SurfaceView, a loading view shown until the video has started.
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;

public class AdVideoDialogPlayer extends Dialog {
	Context mContext;
	MediaPlayer mediaPlayer = new MediaPlayer();
	int mSeek;
	int lastOrientation;
	View cacheView;
	private final String url;
	private final PlayerOrientationListener orientationListener;

	public AdVideoDialogPlayer(Context context, String url) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.url = url;
		this.lastOrientation = context.getResources().getConfiguration().orientation;
		FrameLayout root = new FrameLayout(context);
		SurfaceView surface = new SurfaceView(context);
		surface.getHolder().addCallback(new VideoSurfaceCallback(this));
		surface.setOnClickListener(new DismissClickListener(this));
		root.addView(surface);
		cacheView = new ProgressBar(context);
		root.addView(cacheView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
		setContentView(root);
		orientationListener = new PlayerOrientationListener(this, context);
		orientationListener.enable();
	}

	void play(SurfaceHolder holder) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("video play error " + e);
			dismiss();
		}
	}

	void onOrientationChange(int orientation) {
		getWindow().setLayout(-1, -1);
	}

	@Override
	public void dismiss() {
		orientationListener.disable();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.dismiss();
	}
}
