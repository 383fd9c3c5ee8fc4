/*
 * Resizes an expanded web dialog to fit the screen when the orientation changes. It recomputes the
 * usable width and height, then applies them to the main layout, the inner layout, the web view
 * and the dialog window. If any of those three views is still null, it returns without changing
 * anything.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Activity;
import android.graphics.Rect;

import cn.drarito.weather.ycm.android.ads.listener.AdOrientationChangeListener;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

final class ExpandDialogOrientationListener implements AdOrientationChangeListener
{
	private ExpandWebDialog dialog;
	ExpandDialogOrientationListener(ExpandWebDialog expandDialog)
	{
		this.dialog = expandDialog;
	}
	@Override
	public final void onOrientationChanged(int screenOri)
	{
		// The work runs under the dialog's orientation lock, so it cannot overlap with other code
		// that synchronizes on the same object.
		synchronized (dialog.oriObject) 
		{
			LogUtil.addLog("expandDialog onOrientationChanged");
			if(dialog.mainLayout==null || dialog.mLayout==null || dialog.mWebView==null)
				return;
			
			Rect rect = new Rect();
			if(dialog.mContext instanceof Activity)
				((Activity) dialog.mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			dialog.mScreenWidth = dialog.mDisplay.widthPixels;
			// The height leaves out the top of the visible frame: a display height of 1920 with
			// rect.top at 72 gives 1848. When the context is not an Activity, rect stays empty and
			// nothing is taken off.
			dialog.mScreenHeight = dialog.mDisplay.heightPixels - rect.top;
			
			dialog.mainLayout.getLayoutParams().width = dialog.mScreenWidth;
			dialog.mainLayout.getLayoutParams().height = dialog.mScreenHeight;
			dialog.mLayout.getLayoutParams().width = dialog.mScreenWidth;
			dialog.mLayout.getLayoutParams().height = dialog.mScreenHeight;
			dialog.mWebView.getLayoutParams().width = dialog.mScreenWidth;
			dialog.mWebView.getLayoutParams().height = dialog.mScreenHeight;
			
			dialog.getWindow().setLayout(dialog.mScreenWidth, dialog.mScreenHeight);
		}	
	}
}
