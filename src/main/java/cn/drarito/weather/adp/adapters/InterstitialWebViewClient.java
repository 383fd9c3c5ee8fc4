/*
 * Web view client for the custom interstitial ad that reports success after a page loads and turns
 * link navigation into ad clicks.
 */
package cn.drarito.weather.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {
    private PublicCustomInterstitialAdapter adapter;

    private InterstitialWebViewClient(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    InterstitialWebViewClient(PublicCustomInterstitialAdapter adapter, byte unused) {
        this(adapter);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Success is reported when a page finishes only for an ad of type 6 and only when the ad
        // type is 128.
        if (adapter.customAd.type == 6) {
            if (adapter.configCenter.getAdType() == 128) {
                adapter.notifyRequestSucceed();
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every URL load returns true, so the web view never navigates itself. A click is handled
        // only with ad type 128 and a non-null ad that is not of type 6.
        if (adapter.configCenter.getAdType() != 128) {
            return true;
        }
        if (adapter.customAd != null && adapter.customAd.type != 6) {
            adapter.handleClick();
        }
        return true;
    }
}
