/*
 * Closes the info dialog when a touch is released.
 */
package cn.drarito.weather.adview;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener4 implements View.OnTouchListener {
	private ShowInfoDialog dialog;
	
	TouchListener4(ShowInfoDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent e){
		if(e.getAction() == MotionEvent.ACTION_UP){
			dialog.closeDialog();
		}
	
		// False leaves the event for the view's own handling.
		return false;
	}
}
