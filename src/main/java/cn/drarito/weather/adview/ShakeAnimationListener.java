/*
 * Runs an ad transition on a WeatherLayout. The constructor starts the layout's remove timer for
 * an outgoing container. The animation callbacks disable the layout while the animation plays and
 * re-enable it when it ends. At the end, if the layout's timer is still set, the listener cancels
 * it, hides the old container and asks for its removal 50 ms later through PostUpdateTask. If the
 * layout then reports a transition result other than 0, a short rotation shake follows.
 */
package cn.drarito.weather.adview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import cn.drarito.weather.util.WeatherScreenCalc;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Animation listener for ad transitions; disables the layout during the
 * animation, re-enables it at the end, hides the old container and may
 * start a shake animation.
 */
final class ShakeAnimationListener implements Animation.AnimationListener {

	final WeatherLayout layout;
	ViewGroup container;

	/**
	 * @param layout      the ad layout being animated
	 * @param container   container to remove afterwards
	 */
	public ShakeAnimationListener(WeatherLayout layout, ViewGroup container) {
		this.layout = layout;
		// A null container means there is nothing to remove, so no remove timer is started and the
		// end handler skips the hide-and-remove step.
		if (container != null) {
			this.container = container;
			WeatherLayout.startRemoveTimer(layout, container);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		layout.setEnabled(false);
		return;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.setEnabled(true);
		// The timer is cancelled here, before the container is hidden. The removal Timer cancels
		// itself in finally, so its thread stops after its one run even if the posting throws.
		if (layout.timer != null) {
			layout.cancelTimer();
			if (container != null) {
				container.setVisibility(View.GONE);
				final Timer removeTimer = new Timer();
				final TimerTask removeTask = new PostUpdateTask(this);
				removeTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							removeTask.run();
						} finally {
							removeTimer.cancel();
						}
					}
				}, 50L);
			}
		}
		int animationType = layout.getTransitionResult();
		if (animationType != 0) {
			Animation animation2 = null;
			Activity activity = (Activity) layout.activityReference.get();
			ViewGroup adContainer1 = layout;
			int width = adContainer1.getWidth();
			int height = adContainer1.getHeight();
			double density = WeatherScreenCalc.getDensity(activity);
			// If the layout has not been measured yet (under 10 px), a 320 by 50 density-scaled
			// size is used as the rotation pivot base.
			if (width < 10) {
				width = WeatherScreenCalc.convertToScreenPixels(320, density);
			}
			if (height < 10) {
				height = WeatherScreenCalc.convertToScreenPixels(50, density);
			}
			// Case 1 and default share one body, so any non-zero transition result gives the same
			// animation: plus or minus 5 degrees about the centre, 50 ms per pass, repeated 6
			// times.
			switch (animationType) {
				case 1:  // rotate animation (shake)
				default: {
					animation2 = new RotateAnimation(-5.0f, 5.0f, width / 2,
							height / 2);
					animation2.setRepeatCount(6);
					animation2.setRepeatMode(2);
					animation2.setDuration(50L);
					break;
				}
			}
			layout.startAnimation(animation2);
		}
		return;

	}
}
