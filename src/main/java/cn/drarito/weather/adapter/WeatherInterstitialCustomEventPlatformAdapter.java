/*
 * Base for interstitial ad platforms plugged in as custom events. handle starts the base timer and
 * asks the subclass to request an ad; showInterstitialAd runs the base show handling and then asks
 * the subclass to show it. The subclass reports back through the notify methods, which forward
 * request results, clicks, shows and closes to the base send methods. After a successful show a
 * close timer runs, and a real close or CloseTimeOutTask, whichever comes first, cancels it and
 * reports the close.
 */
package cn.drarito.weather.adapter;

import android.app.Activity;

import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public abstract class WeatherInterstitialCustomEventPlatformAdapter
  extends WeatherAdapter
{
  /**
   * Pending close timer after a show; null when none is running.
   */
  private Timer closeTimer = null;
  
  public WeatherInterstitialCustomEventPlatformAdapter(WeatherConfigInterface configInterface, Ration ration)
  {
    super(configInterface, ration);
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform start,name:" + ration.name);
  }
  
  /**
   * Parses the ration key as JSON and returns the string stored under name; any parse failure or
   * missing entry is logged and yields an empty string.
   */
  private String getAppIdFromKey(String name)
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform getAPPID");
    String str = "";
    try
    {
      JSONObject keyObject = new JSONObject(getRation().key);
      str = keyObject.getString(name);
      return str;
    }
    catch (Exception e)
    {
      L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
    }
    return str;
  }
  
  /**
   * With no timer this does nothing, so both the close callback and CloseTimeOutTask can call it
   * in any order.
   */
  final void cancelCloseTimer()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform shoutdownColseedTimer");
    if (this.closeTimer != null)
    {
      this.closeTimer.cancel();
      this.closeTimer = null;
    }
  }
  
  @Override
  public void clearCache()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform onFinishClearCache");
    super.clearCache();
    onFinishClearCache();
  }
  
  /**
   * Returns no ration; clicks are counted through notifyAdsmogoAdClicked instead.
   */
  @Override
  public Ration click()
  {
    return null;
  }
  
  @Override
  public void finish() {}
  
  public String getAPPID_1()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform getAPPID_1");
    return getAppIdFromKey("APPID-1");
  }
  
  public String getAPPID_2()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform getAPPID_2");
    return getAppIdFromKey("APPID-2");
  }
  
  protected String getAdsPlatformName()
  {
    String str = "";
    if (getRation() != null) {
      str = getRation().name;
    }
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform getAdsPlatformName:" + str);
    return str;
  }
  
  /**
   * Unlike the banner lookup, a missing config interface, reference or activity just yields null
   * without reporting a failure.
   */
  protected Activity getCurrActivity()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform getWeatherActivity");
    WeatherConfigInterface configInterface = (WeatherConfigInterface)this.adsMogoConfigInterfaceReference.get();
    if (configInterface == null) {
      return null;
    }
    WeakReference activityReference = configInterface.getActivityReference();
    if (activityReference == null) {
      return null;
    }
    return (Activity)activityReference.get();
  }
  
  @Override
  public void handle()
  {
    startFullTimer();
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform startRequestInterstitialAd");
    startRequestInterstitialAd();
  }
  
  protected void notifyAdsmogoAdClicked()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
    sendInterstitialClickCount();
  }
  
  /**
   * Cancels the fallback timer first so CloseTimeOutTask does not report the same close again.
   */
  protected void notifyAdsmogoAdCloseed()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
    cancelCloseTimer();
    sendInterstitialCloseed(false);
  }
  
  protected void notifyAdsmogoAdRequestAdFail()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
    sendInterstitialRequestResult(false);
  }
  
  protected void notifyAdsmogoAdRequestAdSuccess()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
    sendInterstitialRequestResult(true);
  }
  
  /**
   * Any earlier close timer is cancelled before a new one is scheduled, so repeated show reports
   * leave a single pending timer.
   */
  protected void notifyAdsmogoAdShowSuccess()
  {
    sendInterstitialShowSucceed();
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform startColseedTimer");
    cancelCloseTimer();
    this.closeTimer = new Timer();
    // report the ad as closed if no close arrives within 90 seconds
    this.closeTimer.schedule(new CloseTimeOutTask(this), 90000L);
  }
  
  public abstract void onFinishClearCache();
  
  /**
   * Runs the base timeout handling, then reports the request as failed.
   */
  @Override
  public void requestTimeOut()
  {
    super.requestTimeOut();
    L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
    sendInterstitialRequestResult(false);
  }
  
  /**
   * Base show handling runs before the subclass starts showing the ad.
   */
  @Override
  public void showInterstitialAd()
  {
    L.d("AdsMOGO SDK", "WeatherInterstitialCustomEventPlatform startShowInterstitialAd");
    super.showInterstitialAd();
    startShowInterstitialAd();
  }
  
  public abstract void startRequestInterstitialAd();
  
  public abstract void startShowInterstitialAd();
}
