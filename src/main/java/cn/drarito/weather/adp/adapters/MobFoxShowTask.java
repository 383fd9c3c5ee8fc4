package cn.drarito.weather.adp.adapters;

//MobFox添加广告数据的线程
final class MobFoxShowTask implements Runnable {
	
	private MobFoxBannerApiAdapter adapter;
	
	private String html;
	
	public MobFoxShowTask(MobFoxBannerApiAdapter adapter, String html) {
		super();
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public void run() {
		// Loads the ad html on the thread that runs this task.
		adapter.loadAdHtml(html);
	}
	
}
