/*
 * Links the first fade to the second: when the 0-to-0.8 fade ends, it calls startAnimation2 on the
 * owning FadeinAnimation to post the fade-out.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.Animation;

final class FadeinListener implements Animation.AnimationListener {
	private FadeinAnimation animation;
	 FadeinListener(FadeinAnimation a){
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
