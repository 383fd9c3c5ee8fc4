/*
 * Request task for the full-screen controller. It calls request() only while isRun is true, so
 * clearing that flag makes any later run of this task do nothing.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.base.RunContent;

final class FsRequestRunnable implements RunContent {
    private AdFsController controller;

    FsRequestRunnable(AdFsController controller) {
        this.controller = controller;
    }

    public final void run() {
        if (this.controller.isRun) {
            this.controller.request();
        }
    }
}
