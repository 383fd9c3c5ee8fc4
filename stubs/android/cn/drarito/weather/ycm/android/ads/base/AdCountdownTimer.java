// Stand-in for the ycm ad SDK's AdCountdownTimer (not in the first commit): a countdown that can be
// paused and resumed; onTick gets the time left and the whole seconds left.
package cn.drarito.weather.ycm.android.ads.base;

import android.os.Handler;
import android.os.Looper;

public abstract class AdCountdownTimer {
	private final long interval;
	private long left;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			left -= interval;
			if (left <= 0) {
				running = false;
				onFinish();
			} else {
				onTick(left, (int) (left / 1000));
				handler.postDelayed(this, interval);
			}
		}
	};

	public AdCountdownTimer(long total, long interval) {
		this.left = total;
		this.interval = interval;
	}

	public abstract void onFinish();

	public abstract void onTick(long millisLeft, int secondsLeft);

	public final void start() {
		resume();
	}

	public final void pause() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public final void resume() {
		if (!running) {
			running = true;
			handler.postDelayed(tick, interval);
		}
	}

	public final void stop() {
		pause();
		left = 0;
	}
}
