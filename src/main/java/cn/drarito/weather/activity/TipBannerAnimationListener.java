/*
 * Hides GuideActivity's tip banner with GONE when its animation ends, so the banner no longer
 * takes layout space; start and repeat events are ignored.
 */
package cn.drarito.weather.activity;

import android.view.View;
import android.view.animation.Animation;

final class TipBannerAnimationListener implements Animation.AnimationListener{
	final GuideActivity outerActivity;
	
	TipBannerAnimationListener(GuideActivity activity){
		this.outerActivity = activity;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		outerActivity.tipBanner.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
