// Stand-in for the ycm ad SDK's AdOrientationChangeListener (not in the first commit).
package cn.drarito.weather.ycm.android.ads.listener;

public interface AdOrientationChangeListener {
	void onOrientationChanged(int orientation);
}
