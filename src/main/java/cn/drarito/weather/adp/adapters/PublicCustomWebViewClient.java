/*
 * Web view client for the custom banner ad: an ad of type 6 reports success with the adapter's web
 * view when a page finishes.
 */
package cn.drarito.weather.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PublicCustomWebViewClient extends WebViewClient {
    private PublicCustomAdapter adapter;

    private PublicCustomWebViewClient(PublicCustomAdapter adapter) {
        this.adapter = adapter;
    }

    PublicCustomWebViewClient(PublicCustomAdapter adapter, byte unused) {
        this(adapter);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (adapter.custom.type == 6) {
            adapter.notifyAdResult(true, adapter.webView);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A click is handled only when the ad type is 16 and the ad is non-null and not of type 6.
        // Returning true in every case keeps the web view from navigating.
        if (adapter.configCenter.getAdType() != 16) {
            return true;
        }
        if (adapter.custom != null && adapter.custom.type != 6) {
            adapter.handleAdClick();
        }
        return true;
    }
}
