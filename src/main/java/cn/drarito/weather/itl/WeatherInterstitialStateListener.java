package cn.drarito.weather.itl;

/**
 * Told whether the interstitial core waits with a ready ad.
 */
public interface WeatherInterstitialStateListener {

	void onInterstitialStateChange(boolean isWait);
}
