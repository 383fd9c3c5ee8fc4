/*
 * Maps the four full-screen tracking callbacks to fixed codes sent through SendTrack: custom close
 * 211, end 212, opening the landing page 214 and show 216.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdFsTrackListener;

final class FsTrackListener implements AdFsTrackListener {
    private AdFsController controller;

    FsTrackListener(AdFsController controller) {
        this.controller = controller;
    }

    public final void onFsCustomClose() {
        this.controller.SendTrack(211);
    }

    public final void onFsEnd() {
        this.controller.SendTrack(212);
    }

    public final void onFsOpenLadingPage() {
        this.controller.SendTrack(214);
    }

    public final void onFsShow() {
        this.controller.SendTrack(216);
    }
}
