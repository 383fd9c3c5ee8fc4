/*
 * Runnable that the request task posts to the adapter's handler, so the fetched HTML reaches
 * AXdXfXoXnXiXcAdapter.loadHtml on the handler's thread.
 */
package cn.drarito.weather.adp.adapters;

/**
 * adfonic 广告数据赋值的 Task
 * 
 */
final class HtmlDeliveryTask implements Runnable{

	private AXdXfXoXnXiXcAdapter adapter;
	private String content;
	
	public HtmlDeliveryTask(AXdXfXoXnXiXcAdapter adapter, String content) {
		this.adapter = adapter;
		this.content = content;
	}
	
	@Override
	public void run() {
		this.adapter.loadHtml(this.content);
	}

}
