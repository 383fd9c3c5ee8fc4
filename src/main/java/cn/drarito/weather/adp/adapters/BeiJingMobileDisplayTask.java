/*
 * Fires the ad's display-count URLs on a background thread when there are any, then reports
 * success with the adapter's WebView. Success is reported even when there is no ad or no URLs.
 */
package cn.drarito.weather.adp.adapters;

import java.util.ArrayList;

final class BeiJingMobileDisplayTask implements Runnable{
	private BeiJingMobileApiAdapter adapter;
	
	BeiJingMobileDisplayTask(BeiJingMobileApiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		if (adapter.mobileAd != null
				&& adapter.mobileAd.getDisplay_count().size() > 0) {
			
			ArrayList urls = adapter.mobileAd.getDisplay_count();

			BeiJingMobileUrlLoadThread loadDMThread = new BeiJingMobileUrlLoadThread(
					urls);

			loadDMThread.start();

		}
		adapter.notifyResult(true, adapter.webView);
		
	}

}
