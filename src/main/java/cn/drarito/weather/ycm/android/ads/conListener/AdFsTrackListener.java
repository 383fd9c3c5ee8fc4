/*
 * Tracking hooks for the full-screen ad's show, user close, landing page opening and end.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

public interface AdFsTrackListener {
		public void onFsShow();

		public void onFsCustomClose();

		public void onFsOpenLadingPage();

		public void onFsEnd();
}
