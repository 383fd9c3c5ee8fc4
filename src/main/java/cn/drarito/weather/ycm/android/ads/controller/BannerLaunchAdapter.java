/*
 * Relays banner launch callbacks for expand, landing page, video and resize into four separate
 * pause flags on the banner controller. Each ...Parse method only logs and sets its own flag to
 * true. Each ...Resume method clears the same flag and then calls controller.resume(). Because the
 * flags are independent, ending one kind of pause leaves the other three as they are.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdBannerLaunchListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class BannerLaunchAdapter implements AdBannerLaunchListener {
    /**
     * The adapter writes package-private flag fields directly, so it and AdBannerController must
     * stay in the same package.
     */
    private AdBannerController controller;

    BannerLaunchAdapter(AdBannerController controller) {
        this.controller = controller;
    }

    public final void bannerExpandParse() {
        LogUtil.addLog("bannerExpandParse");
        this.controller.isExpandParse = true;
    }

    public final void bannerExpandResume() {
        LogUtil.addLog("bannerExpandResume");
        this.controller.isExpandParse = false;
        // The flag is cleared before resume() runs, so the controller already sees this pause as
        // ended when it resumes.
        this.controller.resume();
    }

    public final void bannerLandingPageParse() {
        LogUtil.addLog("bannerLandingPageParse");
        this.controller.isLandingPageParse = true;
    }

    public final void bannerLandingPageResume() {
        LogUtil.addLog("bannerLandingPageResume");
        this.controller.isLandingPageParse = false;
        this.controller.resume();
    }

    public final void bannerPlayVideoParse() {
        LogUtil.addLog("bannerPlayVideoParse");
        this.controller.isPalyVideoParse = true;
    }

    public final void bannerPlayVideoResume() {
        LogUtil.addLog("bannerPlayVideoResume");
        this.controller.isPalyVideoParse = false;
        this.controller.resume();
    }

    public final void bannerResizeParse() {
        LogUtil.addLog("bannerResizeParse");
        this.controller.isResizeParse = true;
    }

    public final void bannerResizeResume() {
        LogUtil.addLog("bannerResizeResume");
        this.controller.isResizeParse = false;
        this.controller.resume();
    }
}
