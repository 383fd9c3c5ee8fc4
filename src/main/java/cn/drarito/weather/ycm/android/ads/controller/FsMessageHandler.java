/*
 * Completes a full-screen ad request on the handler's thread. Message 1 carries a Bundle holding
 * "ad_type" and a serializable "ad_material". A usable material replaces mAdMateriadl, has its
 * HTML rebuilt by Utils.getMraidCretive from the context, material and mData, and triggers
 * onFsReceived. Message 2, or a message 1 lacking the type, the material or its HTML, triggers
 * onFsFailedToReceiveAd. Any other code, or a null message, is ignored.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.util.Utils;

final class FsMessageHandler extends Handler {
    private AdFsController controller;

    /**
     * The implicit no-argument Handler constructor binds to the current thread's Looper, so this
     * must be created on a thread that has one.
     */
    private FsMessageHandler(AdFsController controller) {
        this.controller = controller;
    }

    FsMessageHandler(AdFsController controller, byte b) {
        this(controller);
    }

    public final void handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                String adType = b.getString("ad_type");
                AdMaterial adMaterial = (AdMaterial) b.getSerializable("ad_material");
                // All three are required. For example, a material whose HTML is empty fails even
                // when ad_type is present.
                if (adType == null || adMaterial == null || TextUtils.isEmpty(adMaterial.getcHtmlData())) {
                    if (this.controller.mControllerListener != null) {
                        this.controller.mControllerListener.onFsFailedToReceiveAd();
                        return;
                    }
                    return;
                }
                // The material is stored first because getMraidCretive is given it through the
                // controller field. Its HTML is then overwritten with the result.
                this.controller.mAdMateriadl = adMaterial;
                String creative = Utils.getMraidCretive(this.controller.mContext, this.controller.mAdMateriadl, this.controller.mData);
                this.controller.mAdMateriadl.setcHtmlData(creative);
                if (this.controller.mControllerListener != null) {
                    this.controller.mControllerListener.onFsReceived();
                    return;
                }
                return;
            } else if (msg.what == 2 && this.controller.mControllerListener != null) {
                this.controller.mControllerListener.onFsFailedToReceiveAd();
            }
        }
    }
}
