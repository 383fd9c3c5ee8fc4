/*
 * Carries an HTML string and passes it, together with the adapter, to the static
 * LXmXMXoXbAPIAdapter.loadHtml, deferring the load to the thread that runs the task.
 */
package cn.drarito.weather.adp.adapters;

final class LmMobHtmlTask implements Runnable {
	private LXmXMXoXbAPIAdapter adapter;
	private String html;

	public LmMobHtmlTask(LXmXMXoXbAPIAdapter lmmobAdapter, String html)
	{
		this.adapter = lmmobAdapter;
		this.html = html;
	}

	public final void run()
	{
		LXmXMXoXbAPIAdapter.loadHtml(this.adapter, this.html);
	}
}
