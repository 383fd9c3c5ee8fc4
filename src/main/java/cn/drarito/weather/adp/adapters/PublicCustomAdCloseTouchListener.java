/*
 * Touch handler for the ad's close area. On a press it sets the ration's cc to "/1?", routes
 * through handleAdClick, hides closeContainer and shows the close button. It consumes every touch
 * event.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class PublicCustomAdCloseTouchListener implements View.OnTouchListener{

	private PublicCustomAdapter adapter;
	PublicCustomAdCloseTouchListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		adapter.getRation().cc = "/1?";
		adapter.handleAdClick();
		adapter.closeContainer.setVisibility(View.GONE);
		adapter.configInterface.setCloseButtonVisibility(View.VISIBLE);
	}
		return true;
	}

}
