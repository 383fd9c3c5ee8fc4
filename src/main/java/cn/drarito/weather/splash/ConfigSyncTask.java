/*
 * Sends audience data by passing the WeatherSplash to a new AudienceSender. isReadyLoadAd
 * schedules it only on the first load in the process.
 */
package cn.drarito.weather.splash;

import cn.drarito.weather.controller.audience.AudienceSender;

final class ConfigSyncTask implements Runnable {
   private WeatherSplash splash;
   
   ConfigSyncTask(WeatherSplash adsmogoSplash) {
      super();
      this.splash=adsmogoSplash;
   }
   
   @Override
   public final void run() {
      (new AudienceSender(this.splash)).sendAudience();
   }
}
