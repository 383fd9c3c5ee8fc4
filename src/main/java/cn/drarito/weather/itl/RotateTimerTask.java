package cn.drarito.weather.itl;

import java.util.TimerTask;

/**
 * Loads the next interstitial ration when the rotation timer fires.
 */
final class RotateTimerTask extends TimerTask {
	private WeatherInterstitialCore core;
	private int urlType;

	RotateTimerTask(WeatherInterstitialCore core, int urlType) {
		this.core = core;
		this.urlType = urlType;
	}

	@Override
	public final void run() {
		core.loadNextRation(urlType);
	}
}
