/*
 * Public interstitial ad handle: it builds an AdItstController for the activity and ad space,
 * delegates show, start and stop to it, and routes its events to the app listener through a
 * forwarder.
 */
package cn.drarito.weather.ycm.android.ads.api;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.controller.AdItstController;

public class AdInterstitial {
	private AdItstController mController;
	
	AdInterstitialListener mItstListener;
	
	public AdInterstitial(Activity activity, String adspaceId) {
		mController = new AdItstController(activity, adspaceId);
		initListener();
	}
	
	private void initListener() {
		mController.setAdItstControllerListener(new AdItstListenerForwarder(this));
	}
	
	/**
	 * Null is allowed; the forwarder then drops events.
	 */
	public void setAdInterstitialListener(AdInterstitialListener listener) {
		mItstListener = listener;
	}
	
	/**
	 * show the interstitial ad.
	 */
	public final void showItst() {
		mController.showItst();
	}
	
	/**
	 * start the ad.
	 */
	public final void start() {
		mController.start();
	}

	/**
	 * stop the ad.
	 */
	public final void stop() {
		mController.stop();
	}
}
