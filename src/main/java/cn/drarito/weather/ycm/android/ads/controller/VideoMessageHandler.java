/*
 * Handles video ad results: what 1 carries the type and material, and what 2 means failure. Only
 * prvd material with a path is stored, and the app then hears onVideoReceived; every other case
 * reports a failed receive.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.drarito.weather.ycm.android.ads.base.AdMaterial;

final class VideoMessageHandler extends Handler {
	
	private AdVideoController controller;
	
	private VideoMessageHandler(AdVideoController controller){
		this.controller=controller;
	}

	VideoMessageHandler(AdVideoController controller, byte unused){
		this(controller);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg!=null) {
			if (msg.what==1) {
				Bundle data=msg.getData();
				String type=data.getString("ad_type");
				AdMaterial mAdMaterial=(AdMaterial) data.getSerializable("ad_material");
				if (type!=null && mAdMaterial!=null) {
					// Type matching ignores case, so "PRVD" with a non-empty path is accepted,
					// while any type with an empty path is rejected.
					if (type.equalsIgnoreCase("prvd")
							&& mAdMaterial.getcPath() != null
							&& mAdMaterial.getcPath().length() > 0) {
						controller.mAdMateriadl=mAdMaterial;
						if (controller.mControllerListener!=null) {
							controller.mControllerListener.onVideoReceived();
						}
					}else {
						if (controller.mControllerListener!=null) {
							controller.mControllerListener.onVideoFailedToReceiveAd();
						}
					}
				}else {
					if (controller.mControllerListener!=null) {
						controller.mControllerListener.onVideoFailedToReceiveAd();
					}
				}
			}else if (msg.what==2) {
				if (controller.mControllerListener!=null) {
					controller.mControllerListener.onVideoFailedToReceiveAd();
				}
			}
		}
	}
}
