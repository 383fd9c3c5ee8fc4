/*
 * Sends each message's code as a decimal string (3 becomes "3") to loadRecord on the ItstDialog's
 * web view, and skips the call when the web view is null.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ItstDialogRecordHandler extends Handler
{

	private ItstDialog dialog;

	ItstDialogRecordHandler(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (dialog.mWebView != null)
			dialog.mWebView.loadRecord(String.valueOf(msg.what));
	}
	
}
