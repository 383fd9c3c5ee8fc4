/*
 * Touch listener that calls the s2s adapter's reportClick on each ACTION_DOWN (action 0), and
 * returns false so the touch still reaches the view's own handling.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sClickTouchListener implements View.OnTouchListener {
  private WeatherS2sAdapter adapter;

  S2sClickTouchListener(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
      if (paramMotionEvent.getAction() == 0)
       this.adapter.reportClick();
       return false;
  }
}
