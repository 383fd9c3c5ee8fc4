/*
 * Runnable that dismisses the ItstDialog when it is run.
 */
package cn.drarito.weather.ycm.android.ads.views;

final class ItstDialogDismissRunnable implements Runnable
{
	private ItstDialog dialog;
	ItstDialogDismissRunnable(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}
	@Override
	public final void run() 
	{
		dialog.dismiss();
	}
}
