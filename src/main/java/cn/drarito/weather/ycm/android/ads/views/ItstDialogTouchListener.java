/*
 * Forwards touches on the ItstDialog to its ad touch listener and returns that listener's result.
 * With no listener set, it returns false and the touch is not consumed.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class ItstDialogTouchListener implements View.OnTouchListener
{

	private ItstDialog dialog;
	ItstDialogTouchListener(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (dialog.mAdOnTouchListener != null)
			return dialog.mAdOnTouchListener.onTouch(v, event);
		return false;
	}
	
}
