package cn.drarito.weather.itl;

import cn.drarito.weather.adapter.WeatherAdapter;

/**
 * Shows the ready interstitial adapter's ad on the interstitial's handler.
 */
final class AdapterShowTask implements Runnable {
	private WeatherInterstitialCore core;
	private WeatherAdapter adapter;

	AdapterShowTask(WeatherInterstitialCore core, WeatherAdapter adapter) {
		this.core = core;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.showInterstitialAd();
	}
}
