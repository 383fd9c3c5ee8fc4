package cn.drarito.weather.adview;

import cn.drarito.weather.controller.adsmogoconfigsource.source.ServiceConfigSource;
import cn.drarito.weather.itl.WeatherConfigInterface;

/**
 * Runnable that loads the ad configuration for the layout and then
 * updates the layout's ad state.
 */
final class ConfigFetchTask implements Runnable {

	/**
	 * @param layout  the layout holding the config
	 */
	ConfigFetchTask(WeatherLayout layout) {
		this.layout = layout;
	}

	private WeatherLayout layout;

	@Override
	public final void run() {
		// The layout reference is cast to the config interface that ServiceConfigSource expects.
		ServiceConfigSource serviceConfigSource = new ServiceConfigSource(
				(WeatherConfigInterface) layout.adsMogoLayoutReference.get());
		// updateAdState runs only after loadConfig returns, on the same thread.
		serviceConfigSource.loadConfig();
		layout.changeAdviewState();
	}
}
