/*
 * Base for banner ad platforms plugged in as custom events: handle starts the base timer and then
 * calls the subclass's startRequestBannerAd. The subclass hands its view to addAdView, which
 * stores it and adds it to the host layout through the config interface, and then reports the
 * outcome through the notify methods. Every outcome, including a timeout, goes through
 * finishRequest, which stops the timer and clears the core listener after notifying it, so later
 * outcomes are dropped. The APPID getters read values from the ration key, parsed as a JSON
 * object.
 */
package cn.drarito.weather.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class WeatherBannerCustomEventPlatformAdapter
  extends WeatherAdapter
{
  /**
   * View supplied by the subclass through addAdView; success is only reported once it is set, and
   * it is passed to the listener on both success and failure.
   */
  private ViewGroup adView = null;
  
  public WeatherBannerCustomEventPlatformAdapter(WeatherConfigInterface configInterface, Ration ration)
  {
    super(configInterface, ration);
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform start,name:" + ration.name);
  }
  
  /**
   * Parses the ration key as JSON and returns the string stored under name; any parse failure or
   * missing entry is logged and yields an empty string.
   */
  private String getAppIdFromKey(String name)
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform getAPPID");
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
  
  private void finishRequest(boolean isSuccess)
  {
    // Stops the request timer even when no listener is left to notify.
    shoutdownTimer();
    // Look the activity up directly: getWeatherActivity() reports failures through this method.
    WeatherConfigInterface configInterface = (WeatherConfigInterface)this.adsMogoConfigInterfaceReference.get();
    WeakReference activityReference = configInterface == null ? null : configInterface.getActivityReference();
    Activity activity = activityReference == null ? null : (Activity)activityReference.get();
    // Nothing is reported if the activity is gone or finishing, or if a result was already
    // delivered and the listener cleared.
    if ((activity == null) || (activity.isFinishing()) || (this.adsMogoCoreListener == null)) {
      return;
    }
    if (!isSuccess)
    {
      this.adsMogoCoreListener.requestAdFail(this.adView);
      // Clearing the listener makes later calls, such as a late timeout, return early at the check
      // above.
      this.adsMogoCoreListener = null;
      return;
    }
    this.adsMogoCoreListener.requestAdSuccess(this.adView, getRation().type);
    this.adsMogoCoreListener = null;
  }
  
  /**
   * Stores the view and adds it to the host layout; if the config interface has already been
   * collected, the request ends as failed instead.
   */
  public void addAdView(ViewGroup view)
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform adView:" + view);
    this.adView = view;
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(13, -1);
    WeatherConfigInterface configInterface = (WeatherConfigInterface)this.adsMogoConfigInterfaceReference.get();
    if (configInterface == null)
    {
      finishRequest(false);
    }
    else
    {
      configInterface.addMogoView(view, layoutParams);
    }
  }
  
  /**
   * Base cleanup runs before the subclass releases its own resources.
   */
  @Override
  public void clearCache()
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform onFinishClearCache");
    super.clearCache();
    onFinishClearCache();
  }
  
  @Override
  public Ration click()
  {
    return getRation();
  }
  
  @Override
  public void finish()
  {
  }
  
  public String getAPPID_1()
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform getAPPID_1");
    return getAppIdFromKey("APPID-1");
  }
  
  public String getAPPID_2()
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform getAPPID_2");
    return getAppIdFromKey("APPID-2");
  }
  
  protected String getAdsPlatformName()
  {
    String str = "";
    if (getRation() != null) {
      str = getRation().name;
    }
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform getAdsPlatformName:" + str);
    return str;
  }
  
  /**
   * Resolves the activity through the config interface and its weak activity reference; each
   * missing link ends the request as failed and returns null, so a null result means the failure
   * was already reported.
   */
  protected Activity getWeatherActivity()
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform getWeatherActivity");
    WeatherConfigInterface configInterface = (WeatherConfigInterface)this.adsMogoConfigInterfaceReference.get();
    if (configInterface == null)
    {
      finishRequest(false);
      return null;
    }
    WeakReference activityReference = configInterface.getActivityReference();
    if (activityReference == null)
    {
      finishRequest(false);
      return null;
    }
    Activity activity = (Activity)activityReference.get();
    if (activity == null)
    {
      finishRequest(false);
      return null;
    }
    return activity;
  }
  
  /**
   * Starts the base timer before handing control to the subclass request.
   */
  @Override
  public void handle()
  {
    startFullTimer();
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform startRequestBannerAd");
    startRequestBannerAd();
  }
  
  protected void notifyAdsmogoAdRequestAdFail()
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
    finishRequest(false);
  }
  
  /**
   * Success without a view set through addAdView is ignored, leaving the request to a later call
   * or the timeout path.
   */
  protected void notifyAdsmogoAdRequestAdSuccess()
  {
    L.d("AdsMOGO SDK", "WeatherBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
    if (this.adView != null) {
      finishRequest(true);
    }
  }
  
  public abstract void onFinishClearCache();
  
  /**
   * Runs the base timeout handling, then reports failure with whatever view was added, if any.
   */
  @Override
  public void requestTimeOut()
  {
    super.requestTimeOut();
    L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
    finishRequest(false);
  }
  
  public abstract void startRequestBannerAd();
}
