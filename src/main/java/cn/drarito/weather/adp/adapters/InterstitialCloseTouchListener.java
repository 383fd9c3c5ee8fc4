/*
 * Touch listener that calls handleClick on the interstitial adapter once per gesture, on
 * ACTION_DOWN, and returns false so the view still receives the event.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class InterstitialCloseTouchListener implements View.OnTouchListener {
    private PublicCustomInterstitialAdapter adapter;

    InterstitialCloseTouchListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.handleClick();
        }
        return false;
    }

}
