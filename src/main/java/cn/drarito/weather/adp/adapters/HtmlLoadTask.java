/*
 * Carries an HTML string and hands it to the adapter's loadHtmlAd when run, on whichever thread it
 * is posted to.
 */
package cn.drarito.weather.adp.adapters;

final class HtmlLoadTask implements Runnable {
	
	private FXrXaXcXtXaXlAdapter adapter;
	
	private String html;
	
	public HtmlLoadTask(FXrXaXcXtXaXlAdapter adapter, String html) {
		
		this.adapter = adapter; 
		
		this.html = html;
	}

	public final void run() {
		
		adapter.loadHtmlAd(html);
	}
}
