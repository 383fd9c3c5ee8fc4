/*
 * Callbacks that a host app implements to learn when a banner ad was received, failed to load, or
 * was clicked.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdBannerControllerListener {
	public void onClickBanner();
	public void onBannerFailedToReceiveAd();
	public void onBannerReceived();
}
