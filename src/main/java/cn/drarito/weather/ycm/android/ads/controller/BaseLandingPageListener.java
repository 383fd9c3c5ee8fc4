/*
 * Turns landing-page navigation callbacks into fixed track codes sent through
 * AdBaseController.SendTrack: back 267, close 263, expand 264, forward 266 and un-expand 265. The
 * two share callbacks do nothing. The constructor is public and accepts any AdBaseController.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.listener.OnLandingPageListener;

final class BaseLandingPageListener implements OnLandingPageListener {
    private AdBaseController controller;

    public BaseLandingPageListener(AdBaseController controller) {
        this.controller = controller;
    }

    public void OnBack() {
        this.controller.SendTrack(267);
    }

    public void OnClose() {
        this.controller.SendTrack(263);
    }

    public void OnExpand() {
        this.controller.SendTrack(264);
    }

    public void OnForward() {
        this.controller.SendTrack(266);
    }

    public void OnShare(Activity activity) {
    }

    public void OnShareJSInit() {
    }

    public void OnUnExpand() {
        this.controller.SendTrack(265);
    }
}
