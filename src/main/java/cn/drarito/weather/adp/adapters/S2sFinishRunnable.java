/*
 * Runnable that calls the s2s adapter's showSdkAd; it is posted to a handler when server-to-server
 * results fall back to SDK networks.
 */
package cn.drarito.weather.adp.adapters;

final class S2sFinishRunnable implements Runnable {
  private WeatherS2sAdapter adapter;

  S2sFinishRunnable(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  @Override
  public final void run()
  {
    this.adapter.showSdkAd();
  }
}
