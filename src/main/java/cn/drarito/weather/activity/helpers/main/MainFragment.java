/*
 * Lifecycle callbacks that MainFragmentManger forwards to each registered part of the main screen.
 */
package cn.drarito.weather.activity.helpers.main;

public abstract interface MainFragment {
	public abstract void onCreate();

	public abstract void onDestroy();

	public abstract void onResume();
}
