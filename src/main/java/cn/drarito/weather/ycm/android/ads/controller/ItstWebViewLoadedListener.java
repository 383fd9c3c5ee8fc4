/*
 * When the interstitial's web view finishes loading, it sends the show track and notifies the app
 * callback if one is set. It then records beginShowTime, which the touch listener subtracts to
 * report the time since display.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class ItstWebViewLoadedListener implements AdWebViewLoadedListener {
	
	private AdItstController controller;
	
	ItstWebViewLoadedListener(AdItstController controller){
		this.controller=controller;
	}

	@Override
	public final void onWebViewLoadFinished() {
		if (controller.mAdItstTrackListener!=null) {
			controller.mAdItstTrackListener.onItstShow();
		}
		if (controller.mControllerListener!=null) {
			controller.mControllerListener.onDisplayItst();
		}
		controller.beginShowTime=System.currentTimeMillis();
	}
}
