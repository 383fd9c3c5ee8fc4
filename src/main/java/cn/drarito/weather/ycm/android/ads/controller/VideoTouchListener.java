/*
 * On a press, it notifies the app, records the touch position and the time since display, and
 * opens the ad's click URL.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;

final class VideoTouchListener implements AdOnTouchListener {
	
	private AdVideoController controller;
	
	VideoTouchListener(AdVideoController controller){
		this.controller=controller;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (controller.mControllerListener!=null) {
				controller.mControllerListener.onClickVideo();
			}
			controller.pst=event.getX()+","+event.getY();
			controller.dts=String.valueOf(System.currentTimeMillis()-controller.beginShowTime);
			// Unlike the interstitial touch, this opens the click URL for every press, and it
			// needs the ad data to be non-null.
			controller.onClickVideo(controller.mData.getClickUrl());
		}
		return false;
	}
}
