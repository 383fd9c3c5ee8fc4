/*
 * On touch release, starts the info dialog's animation and stops and releases its timer when one
 * exists.
 */
package cn.drarito.weather.adview;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener3 implements View.OnTouchListener{
	private ShowInfoDialog dialog;
	
	TouchListener3(ShowInfoDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent e){
		if (e.getAction() == MotionEvent.ACTION_UP){
			dialog.startAnim();				
			if(dialog.timer != null){
				dialog.timer.stop();
				dialog.timer.release();
			}
		}
		// The touch is never consumed, so the view still gets its own events.
		return false;
	}
}
