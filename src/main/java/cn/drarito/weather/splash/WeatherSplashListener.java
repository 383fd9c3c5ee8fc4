/*
 * Callbacks an app receives when a splash ad succeeds, is clicked, fails or closes.
 */
package cn.drarito.weather.splash;

public interface WeatherSplashListener {
   void onSplashClickAd(String adName);

   void onSplashClose();

   void onSplashError(String message);

   void onSplashRealClickAd(String adName);

   void onSplashSucceed();
}
