/*
 * Requests a Baidu interstitial click-log URL through the adapter and logs the response when one
 * comes back; the response is not otherwise used.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.util.L;

/**
 * 百度点击上报
 * 
 *
 */
final class BaiDuClickLogTask implements Runnable{
	private BaiDuInterstitialApiAdapter adapter;
	private String clickLogUrl;
	
	BaiDuClickLogTask(BaiDuInterstitialApiAdapter adapter,String clickLogUrl){
		this.adapter = adapter;
		this.clickLogUrl = clickLogUrl;
	}

	@Override
	public void run() {
		String resultString = adapter.fetchResponse(clickLogUrl);
		
		if (resultString != null)
			L.d("AdsMOGO SDK", "BaiDuApiAdapter load Clklogurl:"
					+ clickLogUrl + "," + resultString);

	}

}
