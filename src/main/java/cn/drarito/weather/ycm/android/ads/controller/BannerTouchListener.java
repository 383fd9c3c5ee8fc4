/*
 * Handles a touch on a banner by recording where and when it happened on the controller and then
 * notifying the controller listener. For image creatives it also opens the ad's click URL.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class BannerTouchListener implements AdOnTouchListener {
    private AdBannerController controller;

    BannerTouchListener(AdBannerController controller) {
        this.controller = controller;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        LogUtil.addLog("banner ontouch");
        // Action 0 is MotionEvent.ACTION_DOWN, so only the first press counts. pst becomes "x,y",
        // for example "12.5,40.0", and dts is the milliseconds since beginShowTime.
        if (event.getAction() == 0) {
            this.controller.pst = event.getX() + "," + event.getY();
            this.controller.dts = String.valueOf(System.currentTimeMillis() - this.controller.beginShowTime);
            if (this.controller.mControllerListener != null) {
                this.controller.mControllerListener.onClickBanner();
            }
            // Only "img" creatives (matched case-insensitively) click from here, and only when
            // mData is set. getcType() must not return null.
            if (this.controller.mAdMateriadl.getcType().equalsIgnoreCase("img") && this.controller.mData != null) {
                this.controller.onClickBanner(this.controller.mData.getClickUrl());
            }
        }
        // Returning false leaves the event unconsumed, so the view keeps its own touch handling.
        return false;
    }
}
