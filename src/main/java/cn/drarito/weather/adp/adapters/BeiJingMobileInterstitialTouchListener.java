/*
 * Calls handleClick once per touch gesture, on ACTION_DOWN, and returns false so the view still
 * receives the whole event stream.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class BeiJingMobileInterstitialTouchListener implements View.OnTouchListener {
	private BeiJingMobileInterstitialApiAdapter adapter;

	BeiJingMobileInterstitialTouchListener(BeiJingMobileInterstitialApiAdapter adapter){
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
