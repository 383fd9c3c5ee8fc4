/*
 * Runs on the splash scheduler right after WeatherSplash is constructed. It creates a new
 * WeatherConfigCenter and fills it from the constructor arguments and the activity. Only then does
 * it schedule ConfigFetchTask, so the loaded configuration lands in a center that already holds
 * the app id, sizes and views. The core's report methods later read the app id from this center.
 */
package cn.drarito.weather.splash;

import android.app.Activity;
import android.view.ViewGroup;

import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.WeatherScreenCalc;
import cn.drarito.weather.util.WeatherSplashMode;

import java.util.concurrent.TimeUnit;

final class ConfigInitTask implements Runnable {
   private Activity activity;
   private WeatherSplashMode mode;
   private String appId;
   private ViewGroup container;
   private int width;
   private WeatherSplash splash;
   private ViewGroup customContainer;
   private int height;
   
   public ConfigInitTask(WeatherSplash adsmogoSplash, Activity activity, String appId, ViewGroup container, ViewGroup customContainer, int width, int height, WeatherSplashMode mode) {
      super();
      this.splash=adsmogoSplash;
      this.activity=activity;
      this.appId=appId;
      this.container=container;
      this.customContainer=customContainer;
      this.width=width;
      this.height=height;
      this.mode=mode;
   }
   
   @Override
   public final void run() {
      // Each run assigns a new center, replacing the one from any earlier run.
      this.splash.configCenter=new WeatherConfigCenter();
      this.splash.configCenter.setWidth(this.width);
      this.splash.configCenter.setHeight(this.height);
      this.splash.configCenter.setAppid(this.appId);
      this.splash.configCenter.setView(this.container);
      this.splash.configCenter.setCustomView(this.customContainer);
      this.splash.configCenter.setExpressMode(true);
      // A null mode leaves adps unset; FULLSCREEN, TOP and BOTTOM map to 1, 2 and 3.
      if(this.mode!=null) {
         if(this.mode.equals(WeatherSplashMode.FULLSCREEN)) {
            this.splash.configCenter.setAdps(1);
         }
         else if(this.mode.equals(WeatherSplashMode.TOP)) {
            this.splash.configCenter.setAdps(2);
         }
         else if(this.mode.equals(WeatherSplashMode.BOTTOM)) {
            this.splash.configCenter.setAdps(3);
         }
      }
      this.splash.configCenter.setAdType(32);
      this.splash.configCenter.setCountryCode(CountryResolver.getCountryCode(this.activity));
      this.splash.configCenter.setPngSize(WeatherScreenCalc.getPngSize(this.activity));
      L.d_developer("AdsMOGO SDK", "getInfo start");
      // Scheduled with zero delay rather than called inline, so the fetch runs as a separate task
      // on the same scheduler.
      this.splash.scheduler.schedule(new ConfigFetchTask(this.splash), 0, TimeUnit.SECONDS);
   }
}
