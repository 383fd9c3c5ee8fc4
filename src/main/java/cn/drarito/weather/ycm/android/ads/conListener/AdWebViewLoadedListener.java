/*
 * Single callback raised when an ad web view finishes loading.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdWebViewLoadedListener {
	public void onWebViewLoadFinished();
}
