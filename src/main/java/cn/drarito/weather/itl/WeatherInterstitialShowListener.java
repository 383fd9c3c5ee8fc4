package cn.drarito.weather.itl;

import android.view.View;

/**
 * What an interstitial adapter asks of its core when it shows its ad.
 */
public interface WeatherInterstitialShowListener {

	void onInterstitialShowed();

	View onInterstitialGetView();
}
