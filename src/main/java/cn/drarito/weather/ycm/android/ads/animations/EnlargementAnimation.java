/*
 * Plays a three-stage pop-in on a view: a scale from nothing to 1.4 times its size, a shrink to
 * 0.8, then a grow back to full size. Each stage's end listener triggers the next through
 * startAnimation2 and startAnimation3, which post runnables to the view.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class EnlargementAnimation {
  
    View mView;
  
    /**
     * Construct a new enlargement animation.
     *
     * @param _view the animated view
     */
    public EnlargementAnimation(View _view) {
        mView = _view;
    }

    final void startAnimation2(){
        mView.post(new ShrinkRunnable(EnlargementAnimation.this));
    }
    
    final void startAnimation3(){
        mView.post(new GrowRunnable(EnlargementAnimation.this));
    }
    
    public void startAnimation() {
        // Pivots at the view's centre (0.5 relative to itself), so it grows outward evenly.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(700);        
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new EnlargementListener(EnlargementAnimation.this));
        mView.startAnimation(animation);
    }

}
