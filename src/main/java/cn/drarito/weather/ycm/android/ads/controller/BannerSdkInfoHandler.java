/*
 * Passes messages to the banner controller's content view on the handler's thread: code 0 loads
 * sensor support, code 1 loads SDK info, and any other code does nothing.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.os.Handler;
import android.os.Message;

final class BannerSdkInfoHandler extends Handler {
    private AdBannerController controller;

    /**
     * The implicit no-argument Handler constructor binds to the calling thread's Looper.
     */
    BannerSdkInfoHandler(AdBannerController controller) {
        this.controller = controller;
    }

    public final void handleMessage(Message message) {
        if (message.what == 0) {
            this.controller.mContentView.loadSupportSensor();
        } else if (message.what == 1) {
            this.controller.mContentView.loadSdkInfo();
        }
        super.handleMessage(message);
    }
}
