/*
 * Second stage of EnlargementAnimation: run shrinks the view from 1.4 to 0.8 over 500 ms and
 * attaches an end listener that posts the grow stage.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class ShrinkRunnable implements Runnable {
	
	final EnlargementAnimation animation;
	ShrinkRunnable(EnlargementAnimation enlargementanimation) {
		animation = enlargementanimation;
	}

	@Override
	public final void run() {
		// The literal 1 is Animation.RELATIVE_TO_SELF, so the pivot is the view's centre, as in
		// the other stages.
		ScaleAnimation scaleanimation = new ScaleAnimation(1.4f, 0.8f, 1.4f,
				0.8f, 1, 0.5f, 1, 0.5f);
		scaleanimation.setDuration(500L);
		scaleanimation.setFillAfter(true);
		scaleanimation.setInterpolator(new AccelerateInterpolator());
		scaleanimation
				.setAnimationListener(new ShrinkEndListener(this));

		animation.mView.startAnimation(scaleanimation);
	}

}
