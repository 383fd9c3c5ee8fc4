/*
 * Second stage of the FadeinAnimation chain: run fades the view from 0.8 down to 0.2 over 500 ms.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

final class FadeOutRunnable implements Runnable{
	final FadeinAnimation animation;
	
	 FadeOutRunnable(FadeinAnimation a){
		animation = a;
	}

	@Override
	public final void run() {
		AlphaAnimation alphaanimation = new AlphaAnimation(0.8f, 0.2f);
		alphaanimation.setDuration(500L);
		alphaanimation.setFillAfter(true);
		alphaanimation.setInterpolator(new AccelerateInterpolator());
		// Passes itself so the end listener can reach the owning animation and queue the fade-in.
		alphaanimation.setAnimationListener(new FadeOutEndListener(
				this));

		animation.mView.startAnimation(alphaanimation);
	}
}
