/*
 * When the fade-out ends, this reaches through the runnable to its FadeinAnimation and calls
 * startAnimation3, which posts the final fade-in stage.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.Animation;

final class FadeOutEndListener implements Animation.AnimationListener{
	private FadeOutRunnable fadeOutRunnable;
	
	 FadeOutEndListener(FadeOutRunnable a){
		fadeOutRunnable = a;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		fadeOutRunnable.animation.startAnimation3();
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		
	}
}
