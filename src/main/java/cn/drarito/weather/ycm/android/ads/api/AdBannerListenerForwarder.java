/*
 * Relays banner controller events to the listener set on an AdView and passes that view along.
 * While no listener is set, events are dropped.
 */
package cn.drarito.weather.ycm.android.ads.api;

import cn.drarito.weather.ycm.android.ads.conListener.AdBannerControllerListener;

final class AdBannerListenerForwarder implements AdBannerControllerListener {

	/**
	 * The view's listener field is read on each event, so a listener set after construction still
	 * gets later events.
	 */
	private AdView view;
	AdBannerListenerForwarder(AdView v) {
		view = v;
	}
	
	@Override
	public final void onBannerFailedToReceiveAd() {
		if (view.mBannerListener != null) {
			view.mBannerListener.onFailedToReceiveAd(view);
		}
	}

	@Override
	public final void onBannerReceived() {
		if (view.mBannerListener != null) {
			view.mBannerListener.onReceiveAd(view);
		}
	}

	@Override
	public final void onClickBanner() {
		if (view.mBannerListener != null) {
			view.mBannerListener.onClickBanner(view);
		}
	}

}
