/*
 * When the shrink from 1.4 to 0.8 ends, this reaches through the runnable to its
 * EnlargementAnimation and calls startAnimation3 to post the grow-back stage.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.Animation;

final class ShrinkEndListener implements Animation.AnimationListener{
	private ShrinkRunnable shrinkRunnable;
	
	 ShrinkEndListener(ShrinkRunnable a){
		shrinkRunnable = a;
	}
	  
	@Override
	public final void onAnimationEnd(Animation arg0) {
		this.shrinkRunnable.animation.startAnimation3();//执行完缩小后执行放大
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		
	}
}
