package cn.drarito.weather.adview;

import cn.drarito.weather.controller.audience.AudienceSender;

/**
 * Runnable that sends the audience report for the layout.
 */
final class LayoutPreloadTask implements Runnable {

	private WeatherLayout layout;

	/**
	 * @param layout  the WeatherLayout instance
	 */
	public LayoutPreloadTask(WeatherLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		// A new sender is built on every run.
		AudienceSender as = new AudienceSender(layout);
		// Nothing is kept between calls.
		as.sendAudience();
	}
}
