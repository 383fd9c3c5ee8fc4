/*
 * When the full-screen ad's web view finishes loading, it sends the show track and notifies the
 * app callback if one is set. It then records beginShowTime, which later click handling can
 * subtract from the touch time.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class FsWebViewLoadedListener implements AdWebViewLoadedListener {
	
	private AdFsController controller;
	
	FsWebViewLoadedListener(AdFsController controller){
		this.controller=controller;
	}

	@Override
	public final void onWebViewLoadFinished() {
		if (controller.mAdFsTrackListener!=null) {
			controller.mAdFsTrackListener.onFsShow();
		}
		if (controller.mControllerListener!=null) {
			controller.mControllerListener.onDisplayFullScreenAd();
		}
		controller.beginShowTime=System.currentTimeMillis();
	}
}
