/*
 * Callbacks for a host app on the video ad: received or failed, played, finished, clicked, or
 * failed to play.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdVideoControllerListener {
	public void onVideoReceived();
	public void onVideoFailedToReceiveAd();
	public void onPlayVideoAd();
	public void onFinishVideo();
	public void onClickVideo();
	public void onFailedToPlayVideoAd();
}
