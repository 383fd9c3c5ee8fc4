/*
 * Web view client for the full-screen dialog. When a page finishes loading, it notifies the
 * dialog's load listener if one is set, then starts the dialog's countdown timer.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FsDialogWebViewClient extends WebViewClient
{
	private FsDialog dialog;
	
	FsDialogWebViewClient(FsDialog fsDialog)
	{
		this.dialog = fsDialog;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        if (dialog.mAdWebLoadedListener != null)
        	dialog.mAdWebLoadedListener.onWebViewLoadFinished();//web加载完成的回调
		
		dialog.countDowntimer.start();//video content start countdown timer
    }
}
