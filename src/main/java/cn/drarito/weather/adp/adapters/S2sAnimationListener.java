/*
 * Animation listener for the s2s adapter. When an animation ends, it hides the close button layout
 * and passes 0 to the config interface's setCloseButtonVisibility; start and repeat events are
 * ignored.
 */
package cn.drarito.weather.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

final class S2sAnimationListener implements Animation.AnimationListener {
  private WeatherS2sAdapter adapter;

  S2sAnimationListener(WeatherS2sAdapter paramWeatherS2sAdapter)
  {
    this.adapter = paramWeatherS2sAdapter;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.adapter.closeButtonLayout.setVisibility(View.GONE);
    this.adapter.configInterface.setCloseButtonVisibility(0);
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
