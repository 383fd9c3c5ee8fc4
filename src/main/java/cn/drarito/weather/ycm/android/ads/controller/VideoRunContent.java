/*
 * Requests one video ad while the controller is running; it never schedules another run.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.base.RunContent;

final class VideoRunContent implements RunContent {
	
	private AdVideoController controller;
	
	VideoRunContent(AdVideoController controller){
		this.controller=controller;
	}

	@Override
	public final void run() {
		if (controller.isRun) {
			controller.request();
		}
	}
	
	

}
