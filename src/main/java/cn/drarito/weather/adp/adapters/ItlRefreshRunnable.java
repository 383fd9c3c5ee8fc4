/*
 * Runnable that, when run, asks its WeatherItlAdapter to load the server-to-server web view; the
 * byte constructor only forwards to the private one-argument constructor.
 */
package cn.drarito.weather.adp.adapters;

final class ItlRefreshRunnable implements Runnable {
  private WeatherItlAdapter adapter;

  private ItlRefreshRunnable(WeatherItlAdapter paramWeatherItlAdapter)
  {
    this.adapter = paramWeatherItlAdapter;
  }

  // Package-visible entry point; the byte argument is unused.
  ItlRefreshRunnable(WeatherItlAdapter paramWeatherItlAdapter, byte paramByte)
  {
    this(paramWeatherItlAdapter);
  }

  @Override
  public final void run()
  {
    this.adapter.loadS2sWebView();
  }
}
