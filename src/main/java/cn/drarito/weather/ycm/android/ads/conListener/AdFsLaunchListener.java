/*
 * Serializable hooks around the full-screen ad's landing page and its finish; AdFsController gives
 * one to WeatherWebView and FsDialog.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdFsLaunchListener  extends Serializable {
	public void fsLandingPageParse();

	public void fsLandingPageResume();

	public void fsFinish();
}
