package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sTouchPositionListener implements View.OnTouchListener {
  private WeatherS2sAdapter adapter;

  S2sTouchPositionListener(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  /**
   * Records where the finger went down. A touch while the overlay is VISIBLE (0) zeroes the
   * position and is marked invalid.
   */
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
       if (paramMotionEvent.getAction() == 0) {
       this.adapter.touchX = paramMotionEvent.getX();
       this.adapter.touchY = paramMotionEvent.getY();
       if ((this.adapter.overlayView != null)&&(adapter.overlayView.getVisibility() == 0)){
        this.adapter.setPosition(0, 0);
        this.adapter.validTouch = false;
      } else {
        this.adapter.validTouch = true;
    }
   }
    return false;
  }
}
