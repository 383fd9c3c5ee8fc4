/*
 * Final stage of EnlargementAnimation: run scales the view from 0.8 back to its normal size over
 * 300 ms around its centre. It sets no listener, so the chain ends here.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class GrowRunnable implements Runnable{
	private EnlargementAnimation animation;
	
	 GrowRunnable(EnlargementAnimation a){
		this.animation = a;
	}
	
	@Override
	public final void run() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1f, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);  
        // Fill-after keeps the view at full size once the animation finishes.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        animation.mView.startAnimation(scaleAnimation);
    }
}
