/*
 * Runnable that asks the adapter's splash view to show the splash ad, and only logs an error when
 * no splash view is set.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.util.L;

final class S2sSplashShowRunnable implements Runnable {
  private WeatherS2sAdapter adapter;

  public S2sSplashShowRunnable(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  @Override
  public final void run()
  {
    if (this.adapter.splashView == null) {
      L.e("AdsMOGO SDK", "SplashShow is null");
    }
    else
      this.adapter.splashView.showSplash();
  }
}
