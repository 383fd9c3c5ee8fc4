/*
 * Handles banner ad results on the handler's looper: what 1 carries the ad type and material, and
 * what 2 means failure. For material with HTML, it rewrites the HTML through
 * Utils.getMraidCretive. It then reads the size of the enclosing AdView and the confirm box from
 * the ad data, hands all of it to the content view, and reports success.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.drarito.weather.ycm.android.ads.api.AdView;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;
import cn.drarito.weather.ycm.android.ads.util.Utils;

final class BannerMessageHandler extends Handler {
	
	private AdBannerController controller;
	
	private BannerMessageHandler(AdBannerController controller){
		this.controller=controller;
	}

	BannerMessageHandler(AdBannerController controller, byte unused){
		this(controller);
	}

	/**
	 * Trims before parsing, so "12 " gives 12 while "abc" or "" gives 0; callers check for null
	 * first because a null value would throw.
	 */
	private static int parseOrZero(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg!=null) {
			if (msg.what==1) {
				Bundle data=msg.getData();
				String type=data.getString("ad_type");
				// The material is stored before it is checked, so a message that then fails still
				// replaces the controller's previous material.
				controller.mAdMateriadl=(AdMaterial) data.getSerializable("ad_material");
				if (type!=null && controller.mAdMateriadl!=null && !TextUtils.isEmpty(controller.mAdMateriadl.getcHtmlData())) {
					String mraid=Utils.getMraidCretive(controller.mContext, controller.mAdMateriadl, controller.mData);
					controller.mAdMateriadl.setcHtmlData(mraid);
					// Both stay 0 unless the content view's parent is an AdView with layout
					// params, in which case its params width and height are used.
					int rVipwidth = 0;
					int rVipheight = 0;
					// Without a parent, no content is set, yet success is still reported below.
					if (controller.mContentView.getParent() != null) {
						if (controller.mContentView.getParent() instanceof AdView) {
							AdView view=(AdView) controller.mContentView.getParent();
							if (view.getLayoutParams()!=null) {
								rVipwidth = view.getLayoutParams().width;
								rVipheight = view.getLayoutParams().height;
							}
						}
						// With no ad data the method returns without calling either the success or
						// the failure callback.
						if (controller.mData==null) {
							return;
						}
						int x=0,y=0,w=0,h=0;
						if (controller.mData.getConfirmX()!=null) {
							x=parseOrZero(controller.mData.getConfirmX());
						}
						if (controller.mData.getConfirmY()!=null) {
							y=parseOrZero(controller.mData.getConfirmY());
						}
						if (controller.mData.getConfirmWidth()!=null) {
							w=parseOrZero(controller.mData.getConfirmWidth());
						}
						if (controller.mData.getConfirmHeight()!=null) {
							h=parseOrZero(controller.mData.getConfirmHeight());
						}
						if (controller.mData!=null) {
							controller.mContentView.setMdata(controller.mData);
						}
						controller.mContentView.setAdDownloadTrack(controller.mDownloadTrack);
						controller.mContentView.setContent(controller.mAdMateriadl, rVipwidth, rVipheight,x,y,w,h);
					}
					if (controller.mControllerListener!=null) {
						controller.mControllerListener.onBannerReceived();
					}
				}else {
					if (controller.mControllerListener!=null) {
						controller.mControllerListener.onBannerFailedToReceiveAd();
					}
				}
			}else if (msg.what==2) {
				if (controller.mControllerListener!=null) {
					controller.mControllerListener.onBannerFailedToReceiveAd();
				}
			}
		}
	}
}
