/*
 * Carries fetched HTML to the thread that runs it and passes it to adapter.loadAdHtml there.
 */
package cn.drarito.weather.adp.adapters;

final class MojivaLoadHtmlRunnable implements Runnable{

	private MojivaAdapter adapter;
	private String htmlStr;
	public MojivaLoadHtmlRunnable(MojivaAdapter adapter,String htmlStr){
		this.adapter = adapter;
		this.htmlStr = htmlStr;
	}
	@Override
	public void run() {
		adapter.loadAdHtml(htmlStr);
	}

}
