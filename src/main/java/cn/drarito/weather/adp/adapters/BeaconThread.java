/*
 * Background thread that requests each show beacon URL from the adapter's ad data in order; a null
 * array sends nothing.
 */
package cn.drarito.weather.adp.adapters;

final class BeaconThread extends Thread {

	private ApiWebViewClient owner;

	BeaconThread(ApiWebViewClient apiWebViewClient) {
		this.owner = apiWebViewClient;
	}

	@Override
	public void run() {
		int count = 0;
		String[] urls = this.owner.adapter.adData.getShowbeaconurl();
		if (urls != null) {
			count = urls.length;
		}
		for (int i = 0; i < count; i++) {
			AXdXwXoApiAdapter.loadUrl(urls[i]);
		}
	}
}
