/*
 * Runnable that hands stored HTML to AXdXuXuAdapter.loadHtml on whatever thread it is posted to.
 */
package cn.drarito.weather.adp.adapters;

/**
 * 页面加载的Task
 * 
 */
final class ContentDeliveryTask implements Runnable {

	private AXdXuXuAdapter adapter;
	private String content;

	public ContentDeliveryTask(AXdXuXuAdapter adapter, String content) {
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void run() {
		adapter.loadHtml(content);
	}

}
