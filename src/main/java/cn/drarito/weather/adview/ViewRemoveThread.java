/*
 * Thread that hands a view group to weatherCore.showRotatedAd.
 */
package cn.drarito.weather.adview;

import android.view.ViewGroup;

final class ViewRemoveThread extends Thread {
	private WeatherLayout layout;
	private ViewGroup group;
	
	ViewRemoveThread(WeatherLayout layout, ViewGroup group){
		this.layout = layout;
		this.group = group;
	}
	@Override
	public final void run() {
		// This call runs on the new thread, not on the UI thread.
		layout.weatherCore.showRotatedAd(group);
	}
}
