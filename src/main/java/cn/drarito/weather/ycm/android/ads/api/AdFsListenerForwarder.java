/*
 * Relays each full-screen controller event to the AdFullScreen's current listener. The listener is
 * read again on every call, so one set late still receives later events; with no listener the
 * event is dropped.
 */
package cn.drarito.weather.ycm.android.ads.api;

import cn.drarito.weather.ycm.android.ads.conListener.AdFsControllerListener;

final class AdFsListenerForwarder implements AdFsControllerListener {
	private AdFullScreen fullScreen;

	AdFsListenerForwarder(AdFullScreen fs) {
		this.fullScreen = fs;
	}

	@Override
	public final void onClickFullScreenAd() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onClickFullScreenAd();
		}
	}

	@Override
	public final void onDisplayFullScreenAd() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onDisplayFullScreenAd();
		}
	}

	@Override
	public final void onEndFullScreenLandpage() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onEndFullScreenLandpage();
		}
	}

	@Override
	public final void onFinishFullScreenAd() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onFinishFullScreenAd();
		}
		
	}

	/**
	 * The controller's onFsFailedToReceiveAd maps to onFailedToReceiveFullScreenAd.
	 */
	@Override
	public final void onFsFailedToReceiveAd() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onFailedToReceiveFullScreenAd();
		}
	}

	/**
	 * Likewise, onFsReceived maps to onReceiveFullScreenAd.
	 */
	@Override
	public final void onFsReceived() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onReceiveFullScreenAd();
		}
	}

	@Override
	public final void onStartFullScreenLandPage() {
		if (fullScreen.mFsListener != null) {
			fullScreen.mFsListener.onStartFullScreenLandPage();
		}
	}
}
