/*
 * Reacts to a press on the interstitial: it notifies the app and records the touch position and
 * the time since display on the controller.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.ycm.android.ads.conListener.AdOnTouchListener;

final class ItstTouchListener implements AdOnTouchListener {
	
	private AdItstController controller;
	
	ItstTouchListener(AdItstController controller){
		this.controller=controller;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (controller.mControllerListener!=null) {
				controller.mControllerListener.onClickItst();
			}
			// For a press at x 12.5, y 40.0, pst becomes "12.5,40.0".
			controller.pst=event.getX()+","+event.getY();
			controller.dts=String.valueOf(System.currentTimeMillis()-controller.beginShowTime);
			// Only "img" material, in any letter case, opens the click URL from the touch; for
			// other types the touch only notifies and records. The ad data must be non-null here.
			if (controller.mAdMateriadl.getcType().equalsIgnoreCase(
					"img")) {
				controller.onClickItst(controller.mData.getClickUrl());
			}
		}
		return false;
	}
}
