/*
 * Tracking hooks for the video ad's start, user close, end and landing page opening.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdVideoTrackListener {
	
	public void onVideoStart();
	public void onVideoCustomClose();
	public void onVideoEnd();
	public void onVideoOpenLandingPage();

}
