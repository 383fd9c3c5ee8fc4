/*
 * Cleans up the splash screen when its animation ends. If the weak context is still present, it
 * detaches and recycles the splash bitmap, drops the reference and hides the background view.
 */
package cn.drarito.weather.activity.helpers.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 启动动画监听器
 */
final class SplashAnimListener implements AnimationListener {
    final MainActiviySplash splash;
    SplashAnimListener(MainActiviySplash _splash) {
        splash = _splash;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if(splash.getWeakContext() != null){
            // The bitmap is detached from the ImageView before it is recycled, so the view no
            // longer holds a recycled bitmap.
            splash.bg.setImageBitmap(null);
            if(splash.splashBitmap != null){
                splash.splashBitmap.recycle();
                splash.splashBitmap = null;
            }
            splash.bg.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {}
    
    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
