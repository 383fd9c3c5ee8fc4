/*
 * Passes the interstitial close event on to the app's controller listener, and does nothing when
 * no listener is set.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdItstLaunchListener;

final class ItstLaunchListenerImpl implements AdItstLaunchListener {
	
	private AdItstController controller;
	
	ItstLaunchListenerImpl(AdItstController controller){
		this.controller=controller;
	}

	@Override
	public final void itstClose() {
		if (controller.mControllerListener!=null) {
			controller.mControllerListener.onCloseItst();
		}
	}
}
