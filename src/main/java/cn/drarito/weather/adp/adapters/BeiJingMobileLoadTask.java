/*
 * Hands the built HTML to setupWebView on the adapter when run, for posting to the WebView's
 * handler.
 */
package cn.drarito.weather.adp.adapters;

final class BeiJingMobileLoadTask implements Runnable {
	private BeiJingMobileApiAdapter adapter;
	
	private String url;

	public BeiJingMobileLoadTask(BeiJingMobileApiAdapter adapter,String url) {
		this.adapter = adapter;
		this.url = url;
	}
	
	@Override
	public void run() {
		adapter.setupWebView(this.url);
	}
}
