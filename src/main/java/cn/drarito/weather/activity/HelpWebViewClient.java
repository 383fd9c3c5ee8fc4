/*
 * Keeps help page navigation inside the same WebView. On a load error it shows a toast and raises
 * the activity's isNetError flag for HelpWebChromeClient to act on.
 */
package cn.drarito.weather.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 内功重置WebViewClient
 *
 */
final class HelpWebViewClient extends WebViewClient {
	
	final HelpActivity activity;
	
	HelpWebViewClient(HelpActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * Loading the URL here and returning true makes links open in this WebView rather than being
	 * passed to another application.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView v, String url) {
		v.loadUrl(url);
		return true;
	}

	/** 网络异常提醒 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		Toast.makeText(activity, "网络连接 失败", Toast.LENGTH_SHORT).show();
		activity.isNetError  = true;
	}
}
