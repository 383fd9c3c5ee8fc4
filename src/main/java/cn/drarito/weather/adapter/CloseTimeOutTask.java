/*
 * Timer task that, when it fires, cancels the owning interstitial adapter's close timer and
 * reports the ad as closed for shows that never report a close themselves.
 */
package cn.drarito.weather.adapter;

import cn.drarito.weather.util.L;

import java.util.TimerTask;

final class CloseTimeOutTask
  extends TimerTask
{
  private WeatherInterstitialCustomEventPlatformAdapter adapter;
  
  CloseTimeOutTask(WeatherInterstitialCustomEventPlatformAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void run()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform colseedTimeOut");
    this.adapter.cancelCloseTimer();
    this.adapter.sendInterstitialCloseed(false);
  }
}
