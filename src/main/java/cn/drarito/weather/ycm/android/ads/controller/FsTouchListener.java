/*
 * On a finger-down touch of a full-screen ad (action 0, ACTION_DOWN), it notifies the listener,
 * records the point as "x,y" and the milliseconds since beginShowTime, and for "img" creatives
 * opens mData's click URL through onClickFs.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;

final class FsTouchListener implements AdOnTouchListener {
    private AdFsController controller;

    FsTouchListener(AdFsController controller) {
        this.controller = controller;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            if (this.controller.mControllerListener != null) {
                this.controller.mControllerListener.onClickFullScreenAd();
            }
            this.controller.pst = event.getX() + "," + event.getY();
            this.controller.dts = String.valueOf(System.currentTimeMillis() - this.controller.beginShowTime);
            // mData is not checked here, so an image creative needs mData set before touches
            // arrive.
            if (this.controller.mAdMateriadl.getcType().equalsIgnoreCase("img")) {
                this.controller.onClickFs(this.controller.mData.getClickUrl());
            }
        }
        // Returning false lets the view keep handling the touch.
        return false;
    }
}
