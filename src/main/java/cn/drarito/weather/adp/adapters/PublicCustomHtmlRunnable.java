/*
 * Delivers the HTML given at construction to adapter.loadHtml on whichever thread runs this task.
 */
package cn.drarito.weather.adp.adapters;

final class PublicCustomHtmlRunnable implements Runnable{

	private PublicCustomAdapter adapter;
	private String htmlStr;
	public PublicCustomHtmlRunnable(PublicCustomAdapter adapter,String htmlStr){
		this.adapter = adapter;
		this.htmlStr = htmlStr;
	}
	@Override
	public void run() {
		adapter.loadHtml(htmlStr);
	}

}
