/*
 * Reports the device's current connection as one of "offline", "unknown", "cell" or "wifi", and
 * pushes it into the web view as a JavaScript change event. Listening is reference-counted. The
 * first startNetworkListener call builds a broadcast receiver bound to this controller and a
 * filter for connectivity changes, and later calls only register again. stopNetworkListener tears
 * both down when the count returns to zero, while stopAllListeners zeroes the count and
 * unregisters at once.
 */
package cn.drarito.weather.mriad.controller;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.drarito.weather.mriad.util.WeatherNetworkBroadcastReceiver;
import cn.drarito.weather.mriad.view.WeatherRMWebView;
import cn.drarito.weather.util.L;

public class WeatherNetworkController extends WeatherController
{
  private ConnectivityManager connectivityManager;
  /**
   * Number of startNetworkListener calls not yet matched by a stopNetworkListener call.
   */
  private int listenerCount;
  private WeatherNetworkBroadcastReceiver networkReceiver;
  private IntentFilter intentFilter;

  public WeatherNetworkController(WeatherRMWebView paramMRAIDWebView, Context paramContext)
  {
    super(paramMRAIDWebView, paramContext);
    // "connectivity" is the platform's connectivity service name, so getNetwork can query the
    // active network.
    this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService("connectivity"));
  }

  public String getNetwork()
  {
    NetworkInfo localNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
    String str = "unknown";
    // Having no active network at all is reported as offline.
    if (localNetworkInfo == null)
    {
      str = "offline";
    }
    else
    {
      switch (localNetworkInfo.getState())
      {
      case UNKNOWN:
        str = "unknown";
        break;
      case DISCONNECTED:
        str = "offline";
        break;
      // Any other state, such as connected or connecting, is classified by network type: 0 is
      // mobile and 1 is Wi-Fi, and any other type keeps "unknown".
      default:
        switch (localNetworkInfo.getType())
        {
        case 0:
          str = "cell";
          break;
        case 1:
          str = "wifi";
        }break;
      }
    }
    L.d("AdsMOGO SDK", "WeatherNetworkController getNetwork: " + str);
    return str;
  }

  public void onConnectionChanged()
  {
    // The value is quoted inside a JavaScript object literal, so Wi-Fi gives fireChangeEvent({
    // network: 'wifi'}).
    String str = "window.mogoview.fireChangeEvent({ network: '" + getNetwork() + "'});";
    L.d("AdsMOGO SDK", "WeatherNetworkController onConnectionChanged" + str);
    this.view.injectJavaScript(str);
  }

  public void startNetworkListener()
  {
    // The receiver and filter are created only when no listener is active, so nested starts share
    // one receiver.
    if (this.listenerCount == 0)
    {
      this.networkReceiver = new WeatherNetworkBroadcastReceiver(this);
      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }
    this.listenerCount += 1;
    this.context.registerReceiver(this.networkReceiver, this.intentFilter);
  }

  @Override
  public void stopAllListeners()
  {
    this.listenerCount = 0;
    try
    {
      this.context.unregisterReceiver(this.networkReceiver);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public void stopNetworkListener()
  {
    this.listenerCount -= 1;
    // Unregisters only when the last matching stop brings the count back to zero.
    if (this.listenerCount == 0)
    {
      this.context.unregisterReceiver(this.networkReceiver);
      this.networkReceiver = null;
      this.intentFilter = null;
    }
  }
}
