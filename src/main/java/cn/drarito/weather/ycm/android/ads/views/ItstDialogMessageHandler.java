/*
 * Handler that picks a web view action from the message code: code 0 loads sensor support and code
 * 1 loads SDK info in the ItstDialog's web view. Other codes, or a null web view, are ignored.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ItstDialogMessageHandler extends Handler
{
	private ItstDialog dialog;
	ItstDialogMessageHandler(ItstDialog itstDialog)
	{
		this.dialog = itstDialog;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 0) 
		{
			if (dialog.mWebView != null)
				dialog.mWebView.loadSupportSensor();
		}
		else if(msg.what == 1)
		{
			if (dialog.mWebView != null)
				dialog.mWebView.loadSdkInfo();
		}
		super.handleMessage(msg);
	}

}
