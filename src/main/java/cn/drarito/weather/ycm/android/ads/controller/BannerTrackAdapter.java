/*
 * Maps each banner tracking callback to one fixed numeric code passed to the controller's
 * SendTrack, and does nothing else. The codes are show 33, landing page 34, call 35, mail 36, SMS
 * 37, video 38, calendar 39, resize 40, expand 41 and store picture 42. The four area-click events
 * use 97 to 100. These numbers must match whatever SendTrack and its receivers expect.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdBannerTrackListener;

final class BannerTrackAdapter implements AdBannerTrackListener {
    private AdBannerController controller;

    BannerTrackAdapter(AdBannerController controller) {
        this.controller = controller;
    }

    public final void onBanneMail() {
        this.controller.SendTrack(36);
    }

    public final void onBanneSms() {
        this.controller.SendTrack(37);
    }

    /**
     * Cancel sends 100 and confirm sends 99.
     */
    public final void onBannerAreaClickCancle() {
        this.controller.SendTrack(100);
    }

    public final void onBannerAreaClickConfirm() {
        this.controller.SendTrack(99);
    }

    public final void onBannerCall() {
        this.controller.SendTrack(35);
    }

    public final void onBannerCreateCalendar() {
        this.controller.SendTrack(39);
    }

    public final void onBannerExpand() {
        this.controller.SendTrack(41);
    }

    public final void onBannerInAreaClick() {
        this.controller.SendTrack(97);
    }

    public final void onBannerOpenLandingPage() {
        this.controller.SendTrack(34);
    }

    public final void onBannerOpenVideo() {
        this.controller.SendTrack(38);
    }

    public final void onBannerOutAreaClick() {
        this.controller.SendTrack(98);
    }

    public final void onBannerResize() {
        this.controller.SendTrack(40);
    }

    public final void onBannerShow() {
        this.controller.SendTrack(33);
    }

    public final void onBannerStorePicture() {
        this.controller.SendTrack(42);
    }
}
