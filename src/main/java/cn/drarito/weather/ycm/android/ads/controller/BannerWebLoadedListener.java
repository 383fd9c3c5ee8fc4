/*
 * Marks a banner as shown once its web view finishes loading: it reports onBannerShow through the
 * track listener, if one is set, and stamps beginShowTime. The touch listener subtracts this
 * timestamp to compute dts.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class BannerWebLoadedListener implements AdWebViewLoadedListener {
    private AdBannerController controller;

    BannerWebLoadedListener(AdBannerController controller) {
        this.controller = controller;
    }

    public final void onWebViewLoadFinished() {
        if (this.controller.mAdBannerTrackListener != null) {
            this.controller.mAdBannerTrackListener.onBannerShow();
        }
        this.controller.beginShowTime = System.currentTimeMillis();
    }
}
