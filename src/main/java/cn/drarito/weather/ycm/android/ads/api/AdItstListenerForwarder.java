/*
 * Relays each interstitial controller event to the same-named method of the AdInterstitial's
 * listener.
 */
package cn.drarito.weather.ycm.android.ads.api;

import cn.drarito.weather.ycm.android.ads.conListener.AdItstControllerListener;

final class AdItstListenerForwarder implements AdItstControllerListener {
	
	/**
	 * The listener is read from this object on each event, so replacing or clearing it with
	 * setAdInterstitialListener takes effect for the next event; with null the event is dropped.
	 */
	private AdInterstitial interstitial;
	
	AdItstListenerForwarder(AdInterstitial itst) {
		interstitial = itst;
	}

	@Override
	public final void onClickItst() {
		if (interstitial.mItstListener != null) {
			interstitial.mItstListener.onClickItst();
		}
	}

	@Override
	public final void onCloseItst() {
		if (interstitial.mItstListener != null) {
			interstitial.mItstListener.onCloseItst();
		}
	}

	@Override
	public final void onDisplayItst() {
		if (interstitial.mItstListener != null) {
			interstitial.mItstListener.onDisplayItst();
		}
	}

	@Override
	public final void onFailedToReceiveItstAd() {
		if (interstitial.mItstListener != null) {
			interstitial.mItstListener.onFailedToReceiveItstAd();
		}
	}

	@Override
	public final void onReceivedItstAd() {
		if (interstitial.mItstListener != null) {
			interstitial.mItstListener.onReceivedItstAd();
		}
	}
}
