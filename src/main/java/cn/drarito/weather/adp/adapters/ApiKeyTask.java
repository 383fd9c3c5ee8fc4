/*
 * Runnable that asks AXdXwXoApiAdapter to request an ad with the ration key captured at
 * construction, on whatever thread runs it.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.model.obj.Ration;

/**
 *  使用 key 请求广告的 Task
 * 
 */
final class ApiKeyTask implements Runnable{

	private AXdXwXoApiAdapter adapter;
	private Ration ration;
	
	public ApiKeyTask(AXdXwXoApiAdapter adapter,Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}
	
	@Override
	public void run() {
		AXdXwXoApiAdapter.requestAd(this.adapter, ration.key);
	}

}
