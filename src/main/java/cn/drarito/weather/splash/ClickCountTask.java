/*
 * Sends a click count on its own thread: a clone of the core's shared AdsCount, which reportClick
 * filled just before, goes to AdsCountReporter.countClick.
 */
package cn.drarito.weather.splash;

import android.content.Context;

final class ClickCountTask implements Runnable {
   private Context context;
   private WeatherSplashCore core;
   
   ClickCountTask(WeatherSplashCore adsmogoSplashCore, Context context) {
      super();
      this.core=adsmogoSplashCore;
      this.context=context;
   }
   
   @Override
   public final void run() {
     (new AdsCountReporter()).countClick(this.core.adsCount.clone(), this.context);
   }
}
