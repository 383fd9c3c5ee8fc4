/*
 * Requests one interstitial ad while the controller is running; unlike the banner task, it never
 * schedules another run.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.base.RunContent;

final class ItstRunContent implements RunContent {
	
	private AdItstController controller;
	
	ItstRunContent(AdItstController controller){
		this.controller=controller;
	}
	
	@Override
	public final void run() {
		if (controller.isRun) {
			controller.request();
		}
	}
	
	
}
