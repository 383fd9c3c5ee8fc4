/*
 * Runnable that only calls showWebAd on its WeatherS2sAdapter when run; the byte constructor
 * forwards to the private one-argument constructor.
 */
package cn.drarito.weather.adp.adapters;

final class S2sCleanupRunnable implements Runnable {
  private WeatherS2sAdapter adapter;

  private S2sCleanupRunnable(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  // Package-visible entry point; the byte argument is unused.
  S2sCleanupRunnable(WeatherS2sAdapter paramWeatherS2sAdapter, byte paramByte)
  {
    this(paramWeatherS2sAdapter);
  }

  @Override
  public final void run()
  {
    this.adapter.showWebAd();
  }
}
