/*
 * A periodic banner refresh task. It runs only when the controller is running and no landing page,
 * expand, resize, video or hidden state is active. When it runs, it clears the ad data, requests a
 * new ad and may schedule its next run.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.base.RunContent;

final class BannerRunContent implements RunContent {
	
	private AdBannerController controller;
	
	BannerRunContent(AdBannerController controller){
		this.controller=controller;
	}
	
	@Override
	public final void run() {
		if (controller.isRun&&!controller.isLandingPageParse&&!controller.isExpandParse&&!controller.isResizeParse&&!controller.isPalyVideoParse&&!controller.isHiddenParse) {
			controller.resetData();
			controller.request();
			// -1 stops rescheduling; a positive user value replaces refreshTime, for example 30
			// sets it to 30, while 0 keeps the current refreshTime.
			if (controller.userRefreshTime!=-1) {
				if (controller.userRefreshTime>0) {
					controller.refreshTime=controller.userRefreshTime;
				}
				if (controller.mRunThread!=null) {
					controller.mRunThread.postRunable(controller.refreshTime);
				}
			}
		}
	}
}
