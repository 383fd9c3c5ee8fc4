/*
 * Sends an exposure count on its own thread: a clone of the core's shared AdsCount, filled by
 * reportExposure, goes to AdsCountReporter.countExposure.
 */
package cn.drarito.weather.splash;

import android.content.Context;

final class ExmetCountTask implements Runnable {
   ExmetCountTask(WeatherSplashCore adsmogoSplashCore, Context context) {
      super();
      this.core = adsmogoSplashCore;
      this.context = context;
   }

   private Context context;
   private WeatherSplashCore core;

   @Override
public final void run()
{
    (new AdsCountReporter()).countExposure(core.adsCount.clone(), context);
}
}
