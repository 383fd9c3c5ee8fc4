/*
 * Last stage of the FadeinAnimation chain: run plays a 300 ms fade from 0.2 to full opacity on the
 * shared view. It sets no listener, so the chain ends here.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

final class FadeInRunnable implements Runnable {
	private FadeinAnimation animation;

	 FadeInRunnable(FadeinAnimation a) {
		this.animation = a;
	}

	@Override
	public final void run() {
		AlphaAnimation alphaanimation = new AlphaAnimation(0.2f, 1.0f);
		alphaanimation.setDuration(300L);
		alphaanimation.setFillAfter(true);
		alphaanimation.setInterpolator(new AccelerateInterpolator());
		animation.mView.startAnimation(alphaanimation);
	}
}
