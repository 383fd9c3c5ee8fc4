/*
 * Passes video playback events to the app's controller listener when one is set. Landing-page
 * pause and resume go to the current dialog instead.
 */
package cn.drarito.weather.ycm.android.ads.controller;

import cn.drarito.weather.ycm.android.ads.conListener.AdVideoLaunchListener;

final class VideoLaunchListenerImpl implements AdVideoLaunchListener {
	
	private AdVideoController controller;
	
	VideoLaunchListenerImpl(AdVideoController controller){
		this.controller=controller;
	}

	@Override
	public final void videoFailedToPlay() {
		if (controller.mControllerListener!=null) {
			controller.mControllerListener.onFailedToPlayVideoAd();
		}
	}

	@Override
	public final void videoFinish() {
		if (controller.mControllerListener!=null) {
			controller.mControllerListener.onFinishVideo();
		}
	}

	/**
	 * The dialog is null before showVideo and after stop, and in those cases the pause request is
	 * ignored.
	 */
	@Override
	public final void videoLandingPageParse() {
		if (controller.dialog!=null){
			controller.dialog.parseVideo();
		}
	}

	@Override
	public final void videoLandingPageResume() {
		if (controller.dialog!=null){
			controller.dialog.resumeVideo();
		}
	}

	@Override
	public final void videoPlay() {
		if (controller.mControllerListener!=null) {
			controller.mControllerListener.onPlayVideoAd();
		}
	}
}
