package cn.drarito.weather.itl;

import cn.drarito.weather.controller.audience.AudienceSender;

/**
 * Sends the audience report on the interstitial's first config load in the process.
 */
final class InterstitialStartTask implements Runnable {
	private WeatherInterstitial interstitial;

	InterstitialStartTask(WeatherInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public final void run() {
		new AudienceSender(interstitial).sendAudience();
	}
}
