/*
 * Reports a successful AdSame load to the adapter with its current WebView; it is meant for
 * posting to a handler.
 */
package cn.drarito.weather.adp.adapters;

/**
 * 抛出成功的线程任务
 * 
 * 
 */
final class AdsameSuccessTask implements Runnable {
	private AdsameApiAdapter adapter;

	private AdsameSuccessTask(AdsameApiAdapter adapter) {
		this.adapter = adapter;
	}

	AdsameSuccessTask(AdsameApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public void run() {
		adapter.notifyResult(true, adapter.webView);
	}
}
