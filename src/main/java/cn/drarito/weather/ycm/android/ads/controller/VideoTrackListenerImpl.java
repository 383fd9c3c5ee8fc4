/*
 * Turns each video event into a fixed code for SendTrack; the four callbacks use four distinct
 * codes.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdVideoTrackListener;

final class VideoTrackListenerImpl implements AdVideoTrackListener {
	
	private AdVideoController controller;
	
	VideoTrackListenerImpl(AdVideoController controller){
		this.controller=controller;
	}

	@Override
	public final void onVideoCustomClose() {
		controller.SendTrack(209);
	}

	@Override
	public final void onVideoEnd() {
		controller.SendTrack(208);
	}

	@Override
	public final void onVideoOpenLandingPage() {
		controller.SendTrack(206);
	}

	@Override
	public final void onVideoStart() {
		controller.SendTrack(217);
	}
}
