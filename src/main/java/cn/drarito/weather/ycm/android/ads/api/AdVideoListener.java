/*
 * Callbacks for a video ad's load, load failure, play, play failure, click and finish.
 */
package cn.drarito.weather.ycm.android.ads.api;

public interface AdVideoListener {
	void onClickVideo();

	void onFinishVideo();

	void onPlayVideoAd();

	void onReceiveVideoAd();

	void onFailedToReceiveVideoAd();

	void onFailedToPlayVideoAd();
}
