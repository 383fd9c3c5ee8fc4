/*
 * Drives the banner WebView's events. For HTML ads (kind 3), a finished page posts
 * BeiJingMobileDisplayTask, which fires the display URLs and reports success. For other kinds,
 * link loads become clicks.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BeiJingMobileWebViewClient extends WebViewClient {
	private BeiJingMobileApiAdapter adapter;

	private BeiJingMobileWebViewClient(BeiJingMobileApiAdapter adapter) {

		this.adapter = adapter;
	}

	BeiJingMobileWebViewClient(BeiJingMobileApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		if (adapter.mobileAd != null && adapter.mobileAd.getAd_type() == 3) {

			final Handler handler = adapter.webView.getHandler();
			if (handler != null) {

				handler.post(new BeiJingMobileDisplayTask(adapter));
			}

		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (adapter.mobileAd != null && adapter.mobileAd.getAd_type() != 3) {

			adapter.handleClick();

		}

		// Returning true keeps every link out of the WebView, including links in HTML ads, which
		// are not counted as clicks here.
		return true;
	}
	
	
}
