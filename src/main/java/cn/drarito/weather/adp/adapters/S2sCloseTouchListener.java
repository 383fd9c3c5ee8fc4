package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sCloseTouchListener implements View.OnTouchListener {
  private WeatherS2sAdapter adapter;

  S2sCloseTouchListener(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  /**
   * On ACTION_DOWN this sets cc, opens the kept landing page, hides the overlay and sets the close button
   * visibility. Returning true consumes the touch.
   */
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
      if (paramMotionEvent.getAction() == 0) {
      this.adapter.getRation().cc= "/1?";
      this.adapter.openLanding(this.adapter.closeInfo);
      this.adapter.closeButtonLayout.setVisibility(View.GONE);
      this.adapter.configInterface.setCloseButtonVisibility(0);
    }
      return true;
      }
}
