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
   * On ACTION_DOWN this sets cc, reports the close, hides the overlay and sets the close button
   * visibility. Returning true consumes the touch.
   */
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
      if (paramMotionEvent.getAction() == 0) {
      this.adapter.getRation().cc= "/1?";
      this.adapter.reportClose(this.adapter.closeInfo);
      this.adapter.overlayView.setVisibility(View.GONE);
      this.adapter.adView.setCloseButtonVisibility(0);
    }
      return true;
      }
}
