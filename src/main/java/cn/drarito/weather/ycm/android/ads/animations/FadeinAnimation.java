/*
 * Fades a view in three stages: 0 to 0.8 opacity in 700 ms, down to 0.2 in 500 ms, then up to full
 * in 300 ms. Each stage is started from the previous stage's end listener.
 */
package cn.drarito.weather.ycm.android.ads.animations;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeinAnimation {
    /** The {@link View} that is being animated */
    View mView;

    /**
     * Construct a new fade-in animation.
     *
     * @param _view the animated view
     */
    public FadeinAnimation(View _view) {
        mView = _view;
    }

    
    final void startAnimation2(){
        // Posting queues the next stage on the view's thread rather than starting it inside the
        // end callback.
        mView.post(new FadeOutRunnable(FadeinAnimation.this));
    }
    
    final void startAnimation3(){
        mView.post(new FadeInRunnable(FadeinAnimation.this));
    }
    
    public void startAnimation() {
    	AlphaAnimation animation = new AlphaAnimation(0.0f, 0.8f);
    	animation.setDuration(700);        
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new FadeinListener(FadeinAnimation.this));
        mView.startAnimation(animation);
    }

}
