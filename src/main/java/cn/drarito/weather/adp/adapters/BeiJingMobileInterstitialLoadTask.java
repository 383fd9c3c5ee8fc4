/*
 * Passes the stored string to the interstitial adapter's loadAdWebView when run, for posting to
 * the WebView's handler.
 */
package cn.drarito.weather.adp.adapters;

final class BeiJingMobileInterstitialLoadTask implements Runnable {
	private BeiJingMobileInterstitialApiAdapter adapter;
	
	private String url;

	public BeiJingMobileInterstitialLoadTask(BeiJingMobileInterstitialApiAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}
	
	@Override
	public void run() {
		adapter.loadAdWebView(this.url);
	}
}
