/*
 * Thread that requests the first count URLs of an array one after another through
 * AXdXwXoApiAdapter.loadUrl, skipping null or empty entries.
 */
package cn.drarito.weather.adp.adapters;

import android.text.TextUtils;

/**
 * 逐个请求上报地址的线程
 * 
 */
final class BeaconSendThread extends Thread {

	private AXdXwXoApiAdapter adapter;
	private int count = 0;
	private String[] urls = null;

	BeaconSendThread(AXdXwXoApiAdapter adapter, int count, String[] urls) {
		this.adapter = adapter;
		this.count = count;
		this.urls = urls;
	}

	@Override
	public void run() {
		// count must not exceed urls.length, or indexing throws on this thread.
		for (int i = 0; i < count; i++) {
			if (!TextUtils.isEmpty(urls[i])) {
				AXdXwXoApiAdapter.loadUrl(urls[i]);
			}
		}
	}

}
