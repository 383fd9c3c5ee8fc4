/*
 * When run, removes the given view from the core's layout; it does nothing if the layout or the
 * view is null. The core itself must be non-null, since its layout field is read.
 */
package cn.drarito.weather.controller;

import android.view.ViewGroup;

import cn.drarito.weather.util.L;

final class RemoveViewTask implements Runnable {
	private ViewGroup view;
	private WeatherCore core;
	public RemoveViewTask(WeatherCore core, ViewGroup view) {
		this.core = core;
		this.view = view;
	}
	public final void run() {
		if(this.core.layout != null && this.core.layout != null &&this.view!=null) {
			L.i("AdsMOGO SDK", "RemoveAdView>" + this.view);
			this.core.layout.removeView(this.view);
		}
		
	}
}
