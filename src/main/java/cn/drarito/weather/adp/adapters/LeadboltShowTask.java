package cn.drarito.weather.adp.adapters;

//Leadbolt填充广告数据线程
final class LeadboltShowTask implements Runnable {
	
	private LeadboltAdapter adapter;
	
	private String html;
	
	public LeadboltShowTask(LeadboltAdapter adapter, String html) {
		super();
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public void run() {
		// Posted by LeadboltRequestTask; loads the fetched html.
		adapter.loadAdHtml(html);
	}
	
}
