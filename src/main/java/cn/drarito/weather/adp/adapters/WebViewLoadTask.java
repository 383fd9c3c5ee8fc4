/*
 * Creates the WebView for AXdXwXoApiAdapter from the ad data's ad URL. It installs
 * ApiWebViewClient, enables JavaScript, starts loading the URL and attaches WebViewTouchListener
 * to catch clicks. Missing ad data or an empty URL reports failure through notifyResult(false,
 * null), and without an activity the task does nothing.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.drarito.weather.util.L;

/**
 *  加载整个 WebView 的 Task
 * 
 */
final class WebViewLoadTask implements Runnable {

	final AXdXwXoApiAdapter adapter;

	private WebViewLoadTask(AXdXwXoApiAdapter adapter) {
		this.adapter = adapter;
	}

	WebViewLoadTask(AXdXwXoApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public void run() {
		if (this.adapter.activity != null) {
			if (this.adapter.adData == null) {
				L.e("AdsMOGO SDK","axdxwxo fail : axdxwxo is null");
				this.adapter.notifyResult(false,null);
			} else {
				String url = this.adapter.adData.getAdurl();
				if (TextUtils.isEmpty(url)) {
					L.e("AdsMOGO SDK", "axdxwxo fail : Adurl is null");
					this.adapter.notifyResult(false,null);
				} else {
					// A new WebView replaces any earlier one held by the adapter each time this
					// task runs.
					this.adapter.webView = new WebView(this.adapter.activity);
					// The client is installed before loading starts, so onPageFinished for this
					// URL reaches ApiWebViewClient and reports success.
					this.adapter.webView.setWebViewClient(new ApiWebViewClient(this.adapter,(byte) 0));
					this.adapter.webView.getSettings().setJavaScriptEnabled(true);
					this.adapter.webView.loadUrl(url);
					this.adapter.webView.getSettings().setDefaultTextEncodingName("UTF-8");
					this.adapter.webView.setHorizontalScrollBarEnabled(false);
					this.adapter.webView.setVerticalScrollBarEnabled(false);
					// Clicks are detected from touches because ApiWebViewClient blocks all link
					// navigation.
					this.adapter.webView.setOnTouchListener(new WebViewTouchListener(this));
				}
			}
		}
	}

}
