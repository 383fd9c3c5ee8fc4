/*
 * WebView client for AXdXwXoApiAdapter that blocks every in-page navigation. Once a page loads, it
 * reports success and starts a BeaconThread to request the ad's show beacon URLs.
 */
package cn.drarito.weather.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * API model的 WebViewClient 监听
 *
 */
final class ApiWebViewClient extends WebViewClient {

	final AXdXwXoApiAdapter adapter;

	private ApiWebViewClient(AXdXwXoApiAdapter adapter) {
		this.adapter = adapter;
	}

	ApiWebViewClient(AXdXwXoApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.adapter.notifyResult(true,view);
		// Success is reported before this check, so beacons depend on ad data but the result does
		// not.
		if (this.adapter.adData != null) {
			new BeaconThread(this).start();
		}
		super.onPageFinished(view, url);
	}
}
