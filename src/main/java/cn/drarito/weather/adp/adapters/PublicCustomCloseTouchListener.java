/*
 * Forwards each press on its view to handleAdClick. It returns false so the event is not consumed
 * and the view's own handling still runs.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class PublicCustomCloseTouchListener implements View.OnTouchListener{

	private PublicCustomAdapter adapter;
	PublicCustomCloseTouchListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.handleAdClick();
		}
		return false;
	}
}
