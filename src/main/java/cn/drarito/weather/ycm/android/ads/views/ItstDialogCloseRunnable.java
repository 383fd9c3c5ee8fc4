/*
 * Runnable that closes the ItstDialog's ad through its web view's MRAID interface, so the web view
 * must exist when it runs.
 */
package cn.drarito.weather.ycm.android.ads.views;

final class ItstDialogCloseRunnable implements Runnable
{
	private ItstDialog dialog;
	ItstDialogCloseRunnable(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}
	@Override
	public final void run() 
	{
		dialog.mWebView.getMraidInterface().close();
	}
}
