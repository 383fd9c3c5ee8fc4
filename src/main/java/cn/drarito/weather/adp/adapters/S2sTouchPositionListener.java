/*
 * Touch listener that records where each ACTION_DOWN lands in the adapter's scaleX and scaleY, and
 * returns false so the touch continues to the view.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sTouchPositionListener implements View.OnTouchListener {
  private WeatherS2sAdapter adapter;

  S2sTouchPositionListener(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
       if (paramMotionEvent.getAction() == 0) {
       this.adapter.scaleX = paramMotionEvent.getX();
       this.adapter.scaleY = paramMotionEvent.getY();
       // A visible close button layout (visibility 0 is VISIBLE) makes this touch toggle the cover
       // layer and clear flagUnused; in every other case, including a null layout, flagUnused is
       // set.
       if ((this.adapter.closeButtonLayout != null)&&(adapter.closeButtonLayout.getVisibility() == 0)){
        this.adapter.toggleCoverLayer(0, 0);
        this.adapter.flagUnused = false;
      } else {
        this.adapter.flagUnused = true;
    }
   }
    return false;
  }
}
