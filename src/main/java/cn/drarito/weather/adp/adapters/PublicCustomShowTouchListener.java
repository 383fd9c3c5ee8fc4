/*
 * Counts a click through sendCountClick on each press. It returns false so the touch still reaches
 * the view's other handlers.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class PublicCustomShowTouchListener implements View.OnTouchListener {

	private PublicCustomAdapter adapter;
	PublicCustomShowTouchListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View arg0, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendCountClick();
		}
		return false;
	}
}
