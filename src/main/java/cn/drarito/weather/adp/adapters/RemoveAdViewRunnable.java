/*
 * Runnable posted to the layout's handler that removes a given ad view from the S2sAdapterCore's
 * layout and logs the removed view. It does nothing when the layout or the view is null.
 */
package cn.drarito.weather.adp.adapters;

import android.view.ViewGroup;

import cn.drarito.weather.util.L;

final class RemoveAdViewRunnable implements Runnable {
  private S2sAdapterCore core;
  private ViewGroup view;

  public RemoveAdViewRunnable(S2sAdapterCore paramAsS2sAdapterCore, ViewGroup paramViewGroup)
  {
    this.core = paramAsS2sAdapterCore;
    this.view = paramViewGroup;
  }

  @Override
  public final void run()
  {
    if ((this.core.layout != null) && (this.core.layout != null) && (this.view != null)) {
      L.i("AdsMOGO SDK", "RemoveAdView>" + this.view);
      this.core.layout.removeView(this.view);
    }
  }
}
