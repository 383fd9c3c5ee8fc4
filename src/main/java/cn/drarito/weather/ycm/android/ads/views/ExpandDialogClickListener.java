/*
 * Click handler that runs the dismiss action stored in the expand dialog's options, and does
 * nothing when the options or that action are null.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.view.View;

final class ExpandDialogClickListener implements View.OnClickListener
{
	private ExpandWebDialog dialog;
	ExpandDialogClickListener(ExpandWebDialog expandDialog)
	{
		this.dialog = expandDialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(dialog.mOptions!=null && dialog.mOptions.dismissRunnable!=null)
			dialog.mOptions.dismissRunnable.run();
	}
}
