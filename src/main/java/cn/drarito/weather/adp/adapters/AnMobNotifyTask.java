/*
 * Calls showBanner on the given AnMob adapter when run, for posting to a handler.
 */
package cn.drarito.weather.adp.adapters;

/**
 * 展示广告任务
 * 
 *
 */
final class AnMobNotifyTask implements Runnable{
	private AnMobAPIAdapter target;
	
	public AnMobNotifyTask(AnMobAPIAdapter adapter){
		this.target = adapter;
	}
	
	@Override
	public void run() {
		target.showBanner();
	}
	
}
