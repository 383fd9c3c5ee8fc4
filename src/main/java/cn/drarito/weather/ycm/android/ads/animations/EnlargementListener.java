/*
 * Links the first stage of EnlargementAnimation to the second: when the 0-to-1.4 scale ends, it
 * asks the animation to post the shrink stage.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.Animation;

final class EnlargementListener implements Animation.AnimationListener {
	private EnlargementAnimation animation;
	 EnlargementListener(EnlargementAnimation a){
		this.animation = a;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		this.animation.startAnimation2();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
