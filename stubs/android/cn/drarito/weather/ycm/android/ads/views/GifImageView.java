// Stand-in for the ycm ad SDK's GifImageView (not in the first commit): shows an animated GIF
// creative, redrawn every frame from a timer (GifRefreshTask) through mGifMsgHandler.
package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;
import java.util.Timer;

public class GifImageView extends View {
	final Handler mGifMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				invalidate();
			}
		}
	};
	private final Movie movie;
	private final long start = SystemClock.uptimeMillis();
	private Timer timer;

	public GifImageView(Context context, InputStream gif) {
		super(context);
		movie = Movie.decodeStream(gif);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timer = new Timer();
		timer.schedule(new GifRefreshTask(this), 0, 100);
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
			movie.draw(canvas, 0, 0);
		}
	}
}
