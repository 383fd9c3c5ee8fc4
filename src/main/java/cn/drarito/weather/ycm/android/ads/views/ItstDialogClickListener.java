/*
 * Click handler that runs the dismiss action in the ItstDialog's options, and does nothing when
 * the options or the action are null.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.View;

final class ItstDialogClickListener implements View.OnClickListener
{
	private ItstDialog dialog;
	ItstDialogClickListener(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}
	
	@Override
	public final void onClick(View v) 
	{
		if(dialog.mOptions!=null && dialog.mOptions.dismissRunnable!=null)
			dialog.mOptions.dismissRunnable.run();
	}
}
