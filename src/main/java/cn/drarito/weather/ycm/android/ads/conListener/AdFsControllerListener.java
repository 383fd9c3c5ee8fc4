/*
 * Callbacks for a host app on the full-screen ad: received or failed, displayed, finished,
 * clicked, and landing page start and end.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdFsControllerListener {
	public void onFsReceived();
	public void onFsFailedToReceiveAd();
	public void onDisplayFullScreenAd();
	
	public void onFinishFullScreenAd();
	
	public void onClickFullScreenAd();
	
	public void onStartFullScreenLandPage();
	
	public void onEndFullScreenLandpage();
}
