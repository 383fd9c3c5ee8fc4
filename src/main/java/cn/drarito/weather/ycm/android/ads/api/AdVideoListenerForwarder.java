/*
 * Relays video controller events to the AdVideo's current listener, read at each call and skipped
 * when null.
 */
package cn.drarito.weather.ycm.android.ads.api;

import cn.drarito.weather.ycm.android.ads.conListener.AdVideoControllerListener;

final class AdVideoListenerForwarder implements AdVideoControllerListener {
	private AdVideo video;
	
	AdVideoListenerForwarder(AdVideo video) {
		this.video = video;
	}

	@Override
	public final void onClickVideo() {
		if (video.mVideoListener != null)
			video.mVideoListener.onClickVideo();
	}

	@Override
	public final void onFailedToPlayVideoAd() {
		if (video.mVideoListener != null)
			video.mVideoListener.onFailedToPlayVideoAd();
	}

	@Override
	public final void onFinishVideo() {
		if (video.mVideoListener != null)
			video.mVideoListener.onFinishVideo();
	}

	@Override
	public final void onPlayVideoAd() {
		if (video.mVideoListener != null)
			video.mVideoListener.onPlayVideoAd();
	}

	/**
	 * The controller's onVideoFailedToReceiveAd maps to onFailedToReceiveVideoAd.
	 */
	@Override
	public final void onVideoFailedToReceiveAd() {
		if (video.mVideoListener != null)
			video.mVideoListener.onFailedToReceiveVideoAd();
	}

	/**
	 * And onVideoReceived maps to onReceiveVideoAd; the other four keep their names.
	 */
	@Override
	public final void onVideoReceived() {
		if (video.mVideoListener != null)
			video.mVideoListener.onReceiveVideoAd();
	}

}
