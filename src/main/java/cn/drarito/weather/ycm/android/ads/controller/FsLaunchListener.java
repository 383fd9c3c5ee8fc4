/*
 * Relays full-screen ad launch events to AdFsController. Finishing notifies the controller
 * listener. A landing-page pause stops the dialog timer and then reports the landing page
 * starting; a resume restarts the timer and then reports it ending. Every step checks for null, so
 * these calls are harmless before the dialog or listener exists.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdFsLaunchListener;

final class FsLaunchListener implements AdFsLaunchListener {
    private AdFsController controller;

    FsLaunchListener(AdFsController controller) {
        this.controller = controller;
    }

    public final void fsFinish() {
        if (this.controller.mControllerListener != null) {
            this.controller.mControllerListener.onFinishFullScreenAd();
        }
    }

    public final void fsLandingPageParse() {
        if (this.controller.dialog != null) {
            // The timer is paused first, so it stays stopped for as long as the landing page is
            // open.
            this.controller.dialog.parseTimer();
        }
        if (this.controller.mControllerListener != null) {
            this.controller.mControllerListener.onStartFullScreenLandPage();
        }
    }

    public final void fsLandingPageResume() {
        if (this.controller.dialog != null) {
            this.controller.dialog.resumeTimer();
        }
        if (this.controller.mControllerListener != null) {
            this.controller.mControllerListener.onEndFullScreenLandpage();
        }
    }
}
