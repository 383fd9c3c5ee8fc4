/*
 * Turns each interstitial event into a fixed code for SendTrack. Codes 65 to 73 are used, each by
 * exactly one callback, so a new event needs its own distinct code.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdItstTrackListener;

final class ItstTrackListenerImpl implements AdItstTrackListener {
	
	private AdItstController controller;
	
	
	ItstTrackListenerImpl(AdItstController controller){
		this.controller=controller;
	}

	@Override
	public final void onItstCall() {
		controller.SendTrack(67);
	}

	@Override
	public final void onItstCreateCalendar() {
		controller.SendTrack(71);
	}

	@Override
	public final void onItstCustomClose() {
		controller.SendTrack(72);
	}

	@Override
	public final void onItstMail() {
		controller.SendTrack(68);
	}

	@Override
	public final void onItstOpenLandingPage() {
		controller.SendTrack(66);
	}

	@Override
	public final void onItstOpenVideo() {
		controller.SendTrack(70);
	}

	@Override
	public final void onItstShow() {
		controller.SendTrack(65);
	}

	@Override
	public final void onItstSms() {
		controller.SendTrack(69);
	}

	@Override
	public final void onItstStorePicture() {
		controller.SendTrack(73);
	}
	
	
	
}
