/*
 * On touch release, starts the info dialog's animation and then stops and releases its timer if
 * there is one.
 */
package cn.drarito.weather.adview;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener{
	private ShowInfoDialog dialog;
	
	TouchListener(ShowInfoDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent e){
		if (e.getAction()==MotionEvent.ACTION_UP){
			dialog.startAnim();	
			
			// Returning false leaves the touch unconsumed, with or without a timer.
			if(!(dialog.timer != null)) return false;
			
			dialog.timer.stop();
			dialog.timer.release();
		}
		return false;
	}
}
