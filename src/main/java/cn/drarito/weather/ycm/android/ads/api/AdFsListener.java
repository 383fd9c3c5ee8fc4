/*
 * Callbacks for a full-screen ad's load, load failure, display, click, landing page start and end,
 * and finish.
 */
package cn.drarito.weather.ycm.android.ads.api;

public interface AdFsListener {
	void onDisplayFullScreenAd();
	void onClickFullScreenAd();
	
	void onEndFullScreenLandpage();
	void onStartFullScreenLandPage();
	void onReceiveFullScreenAd();
	void onFailedToReceiveFullScreenAd();
	void onFinishFullScreenAd();

}
