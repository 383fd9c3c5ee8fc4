/*
 * Starts a new interstitial ad request on the adapter when run.
 */
package cn.drarito.weather.adp.adapters;

final class BaiDuInterstitialTask implements Runnable{
	private BaiDuInterstitialApiAdapter adapter;
	
	BaiDuInterstitialTask(BaiDuInterstitialApiAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void run() {
		adapter.requestAd();
	}

}
