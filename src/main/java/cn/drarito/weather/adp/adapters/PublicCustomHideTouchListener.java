/*
 * Calls handleAdClick on each press. The false return leaves the touch unconsumed for other
 * listeners and for the view itself.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class PublicCustomHideTouchListener  implements View.OnTouchListener{

	private PublicCustomAdapter adapter;
	PublicCustomHideTouchListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View arg0, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.handleAdClick();
		}
		return false;
	}

}
