/*
 * Touch listener that calls sendCountClick on ACTION_DOWN, so each gesture counts once, and
 * returns false so the touched view still handles the event.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class InterstitialShowTouchListener implements View.OnTouchListener {
    private PublicCustomInterstitialAdapter adapter;

    InterstitialShowTouchListener(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.sendCountClick();
        }

        return false;
    }
}
