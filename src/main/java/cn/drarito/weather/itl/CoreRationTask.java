package cn.drarito.weather.itl;

import cn.drarito.weather.model.obj.Ration;

/**
 * Builds and requests the adapter of the chosen ration on the interstitial's handler.
 */
final class CoreRationTask implements Runnable {
	private WeatherInterstitialCore core;
	private Ration ration;

	CoreRationTask(WeatherInterstitialCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.buildAndRequestAdapter(ration);
	}
}
