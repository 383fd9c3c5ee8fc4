/*
 * Loads the splash configuration by handing the WeatherSplash to a new ConfigSource.
 * ConfigInitTask schedules it once the config center is filled.
 */
package cn.drarito.weather.splash;

import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;

final class ConfigFetchTask implements Runnable {
   private WeatherSplash splash;
   
   ConfigFetchTask(WeatherSplash adsmogoSplash) {
      super();
      this.splash=adsmogoSplash;
   }
   
   @Override
   public final void run() {
      (new ConfigSource(this.splash)).loadConfig();
   }
}
