package cn.drarito.weather.adp.adapters;

//LmMob展示广告的线程
final class LmMobInterstitialShowTask implements Runnable {
	
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	
	private String html;
	
	public LmMobInterstitialShowTask(LXmXMXoXbInterstitialAPIAdapter adapter, String html) {
		super();
		this.adapter = adapter;
		this.html = html;
	}
	
	@Override
	public void run() {
		// Loads the prepared html on the thread that runs this task.
		adapter.loadAdHtml(html);
	}
	
}
