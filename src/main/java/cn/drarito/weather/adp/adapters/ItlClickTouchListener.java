/*
 * Touch listener that reports an interstitial click to its WeatherItlAdapter on each ACTION_DOWN
 * (action code 0), and returns false so the view still handles the touch normally.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class ItlClickTouchListener implements View.OnTouchListener {
  private WeatherItlAdapter adapter;

  ItlClickTouchListener(WeatherItlAdapter paramWeatherItlAdapter)
  {
    this.adapter = paramWeatherItlAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
     if (paramMotionEvent.getAction() == 0)
       this.adapter.sendInterstitialClickCount();
         return false;
  }
}
