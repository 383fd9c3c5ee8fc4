/*
 * Shows help page loading progress as a percentage in the activity's text view and hides the
 * progress panel at 100. It also shows the network-failure toast for an error flagged by
 * HelpWebViewClient.
 */
package cn.drarito.weather.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class HelpWebChromeClient extends WebChromeClient {
	
	final HelpActivity activity;
	
	HelpWebChromeClient(HelpActivity _activity) {
		activity = _activity;
	}
	
	/** 设置进度条 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		//加载文字更新
		activity.loadText.setText("数据已加载 " + newProgress + "%");
		//加载进度条更新
		if (newProgress == 100) {
			activity.progressLinear.setVisibility(View.GONE);
		}
		// The flag is cleared after one toast, so each flagged error is announced once here, on
		// the next progress update.
		if (activity.isNetError) {
			Toast.makeText(activity, "网络连接 失败", Toast.LENGTH_SHORT).show();
			activity.isNetError = false;
		}
	}
}
