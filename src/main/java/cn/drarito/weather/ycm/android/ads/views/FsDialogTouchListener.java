/*
 * Forwards touches on the full-screen dialog to its ad touch listener and returns that listener's
 * result. With no listener set, the touch is left unconsumed.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class FsDialogTouchListener implements View.OnTouchListener
{

	private FsDialog dialog;
	FsDialogTouchListener(FsDialog fsDialog)
	{
		this.dialog = fsDialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (dialog.mAdOnTouchListener != null)
			return dialog.mAdOnTouchListener.onTouch(v, event);
		return false;
	}
	
}
