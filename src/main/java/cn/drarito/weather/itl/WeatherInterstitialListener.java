package cn.drarito.weather.itl;

import android.view.View;

import cn.drarito.weather.adapter.WeatherCustomEventPlatformEnum;

/**
 * The app's callbacks for an interstitial (WeatherInterstitial.setWeatherInterstitialListener).
 */
public interface WeatherInterstitialListener {

	void onInitFinish();

	Class getCustomEvemtPlatformAdapterClass(WeatherCustomEventPlatformEnum adsMogoCustomEventPlatformEnum);

	void onShowInterstitialScreen(String networkName);

	/** Returns true to drop the stale ad. */
	boolean onInterstitialStaleDated(String networkName);

	void onInterstitialRealClickAd(String networkName);

	void onInterstitialClickAd(String networkName);

	/** Returns true when the app handles the close itself. */
	boolean onInterstitialClickCloseButton();

	void onInterstitialCloseAd(boolean automatic);

	View onInterstitialGetView();
}
