/*
 * Touch callback with the same parameters and boolean return as Android's View.OnTouchListener.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

import android.view.MotionEvent;
import android.view.View;

public interface AdOnTouchListener {
    public boolean onTouch(View v, MotionEvent event);
}
