/*
 * Serializable hooks for video ad playback, its landing page pause and resume, finishing, and
 * failure to play.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdVideoLaunchListener  extends Serializable {
	public void videoPlay();

	public void videoLandingPageParse();

	public void videoLandingPageResume();

	public void videoFinish();
	
	public void videoFailedToPlay();
}
