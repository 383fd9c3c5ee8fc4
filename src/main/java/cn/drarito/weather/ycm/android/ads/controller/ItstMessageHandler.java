/*
 * Handles interstitial ad results: what 1 carries the ad type and material, and what 2 means
 * failure. Valid material is stored on the controller and its HTML is rewritten through
 * Utils.getMraidCretive before the app is told an ad was received.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.util.Utils;

final class ItstMessageHandler extends Handler {
	
	private AdItstController controller;
	
	private ItstMessageHandler(AdItstController controller){
		this.controller=controller;
	}

	ItstMessageHandler(AdItstController controller, byte unused){
		this(controller);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg!=null) {
			if (msg.what==1) {
				Bundle data=msg.getData();
				String type=data.getString("ad_type");
				AdMaterial mAdMaterial=(AdMaterial) data.getSerializable("ad_material");
				// Material is stored only when a type is present and the HTML is non-empty;
				// otherwise the controller keeps whatever material it already had.
				if (type!=null && mAdMaterial!=null && !TextUtils.isEmpty(mAdMaterial.getcHtmlData())) {
					controller.mAdMateriadl=mAdMaterial;
					String mraid=Utils.getMraidCretive(controller.mContext, controller.mAdMateriadl, controller.mData);
					controller.mAdMateriadl.setcHtmlData(mraid);
					if (controller.mControllerListener!=null) {
						controller.mControllerListener.onReceivedItstAd();
					}
				}else {
					if (controller.mControllerListener!=null) {
						controller.mControllerListener.onFailedToReceiveItstAd();
					}
				}
			}else if (msg.what==2) {
				if (controller.mControllerListener!=null) {
					controller.mControllerListener.onFailedToReceiveItstAd();
				}
			}
		}
	}
}
