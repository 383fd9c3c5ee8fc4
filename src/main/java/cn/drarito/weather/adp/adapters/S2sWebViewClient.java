package cn.drarito.weather.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.util.L;

/**
 * The S2S banner page's client: "adsmogo://www.adsmogo.com?action=load/error" from the page
 * report its images; a page without them is ready when it finishes. Any other URL is a click:
 * a wrapped ad first shows its cover with the URL kept, a plain one opens the landing page.
 */
final class S2sWebViewClient extends WebViewClient {
	private WeatherS2sAdapter adapter;

	private S2sWebViewClient(WeatherS2sAdapter adapter) {
		this.adapter = adapter;
	}

	S2sWebViewClient(WeatherS2sAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (adapter.jsFlag <= 0) {
			adapter.reportResult(true, adapter.adWebView);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String callback = String.format(adapter.schemeHostFormat, "adsmogo", "www", "adsmogo");
		if (url.startsWith(callback)) {
			if (url.equals(callback + "?action=load")) {
				adapter.reportResult(true, adapter.adWebView);
			} else if (url.equals(callback + "?action=error")) {
				L.e("AdsMOGO SDK", "s2s img err");
				adapter.reportResult(false, null);
			}
		} else if (adapter.getRation().isCc && adapter.flagUnused) {
			adapter.closeInfo = url;
			adapter.toggleCoverLayer((int) adapter.scaleX, (int) adapter.scaleY);
		} else {
			adapter.openLanding(url);
		}
		return true;
	}
}
