/*
 * Ties an interstitial adapter to its WebView: page loads and link taps are routed back to the
 * adapter depending on the ad's type.
 */
package cn.drarito.weather.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BeiJingMobileInterstitialWebViewClient extends WebViewClient {
	
	private BeiJingMobileInterstitialApiAdapter adapter;
	
	BeiJingMobileInterstitialWebViewClient(BeiJingMobileInterstitialApiAdapter beiJingMobileInterstitialApiAdapter) {
		
		this.adapter = beiJingMobileInterstitialApiAdapter;
	}
	
	public final void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);
		
		if (adapter.adInfo != null) {
			
			if (adapter.adInfo.getAd_type() == 3) {
				
				adapter.sendInterstitialRequestResult(true);
			}
		}
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (adapter.adInfo != null) {
			
			if (adapter.adInfo.getAd_type() != 3) {
				
				adapter.handleClick();
			}
		}
		
		// Returning true stops the WebView from following any link, so a tap never navigates the
		// interstitial itself.
		return true;
	}
}
