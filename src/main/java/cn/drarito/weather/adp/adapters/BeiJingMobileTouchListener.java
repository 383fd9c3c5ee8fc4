/*
 * Calls the banner adapter's handleClick on ACTION_DOWN only and returns false, leaving the touch
 * to the view's own handling.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class BeiJingMobileTouchListener implements View.OnTouchListener {
	private BeiJingMobileApiAdapter adapter;

	BeiJingMobileTouchListener(BeiJingMobileApiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			adapter.handleClick();
		}
		return false;
	}

}
