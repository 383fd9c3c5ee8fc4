/*
 * Reloads the interstitial WebView from the adapter's stored adData when run.
 */
package cn.drarito.weather.adp.adapters;

final class BaiDuInterstitialRefreshTask implements Runnable{
	private BaiDuInterstitialApiAdapter adapter;
	
	BaiDuInterstitialRefreshTask(BaiDuInterstitialApiAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void run() {
		adapter.loadAdWebView(adapter.adData);
	}

}
