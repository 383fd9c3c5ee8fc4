/*
 * Creates the layout's WeatherCore on first use with the layout and its listener, then starts
 * rotation with true.
 */
package cn.drarito.weather.adview;

import cn.drarito.weather.controller.WeatherCore;

public final class WeatherRotationTask implements Runnable {

	private WeatherLayout layout;

	public WeatherRotationTask(WeatherLayout layout) {
		this.layout = layout;
	}

	public final void run() {
		if (layout.weatherCore == null) {
			layout.weatherCore = new WeatherCore(layout, layout.listener);
		}
		layout.weatherCore.startRotate(true);
	}
}
