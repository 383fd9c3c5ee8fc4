/*
 * Callbacks for a host app on the Itst ad: received or failed to receive, displayed, closed and
 * clicked.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdItstControllerListener {
	public void onReceivedItstAd();
	public void onFailedToReceiveItstAd();
	public void onDisplayItst();
	public void onCloseItst();
	public void onClickItst();
}
