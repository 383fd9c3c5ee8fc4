/*
 * Callbacks for an interstitial's display, click, close, load and load failure.
 */
package cn.drarito.weather.ycm.android.ads.api;

public interface AdInterstitialListener {
	void onDisplayItst();
	void onClickItst();
	void onCloseItst();
	
	void onReceivedItstAd();
	void onFailedToReceiveItstAd();
}
