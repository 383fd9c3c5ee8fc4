/*
 * Listener for a WeatherRMWebView shown by the s2s adapter that turns the view's events into
 * adapter results and rotation control. Success and failure report the result together with the
 * adapter's adWebView. Start resumes rotation and stop pauses it, on the core held through the
 * adapter's weak reference. Expand, resize and close events are only logged and return false, and
 * handleRequest only logs.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.mriad.view.WeatherRMWebView;
import cn.drarito.weather.util.L;

final class S2sRmViewListener implements WeatherRMWebView.WeatherRmViewListener {
  private WeatherS2sAdapter adapter;

  S2sRmViewListener(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  @Override
  public final void handleRequest(String paramString)
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
  }

  @Override
  public final void onAdFailure()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
    this.adapter.reportResult(false, this.adapter.adWebView);
  }

  @Override
  public final void onAdStart()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
    // The core is held weakly and may already be collected, in which case the event is ignored.
    WeatherCore coreRef = (WeatherCore)this.adapter.adsMogoCoreReference.get();
    if (coreRef != null)
      coreRef.startRotate(false);
  }

  @Override
  public final void onAdStop()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
    WeatherCore coreRef = (WeatherCore)this.adapter.adsMogoCoreReference.get();
    if (coreRef != null)
      coreRef.adwoPuseRotate();
  }

  @Override
  public final void onAdSucceed()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onAdSucceed");
    this.adapter.reportResult(true, this.adapter.adWebView);
  }

  @Override
  public final boolean onDefaultClose()
  {
    return false;
  }

  @Override
  public final boolean onExpand()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onExpand");
    return false;
  }

  @Override
  public final boolean onExpandClose()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onExpandClose");
    return false;
  }

  @Override
  public final boolean onResize()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onResize");
    return false;
  }

  @Override
  public final boolean onResizeClose()
  {
    L.d("AdsMOGO SDK", "s2s Rm mogo onResizeClose");
    return false;
  }
}
