/*
 * Releases an adapter held through a weak reference and is meant to be posted to a handler. If the
 * adapter is still reachable, it is finished and its cache cleared; the reference itself is then
 * cleared either way.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.adapter.WeatherAdapter;

import java.lang.ref.WeakReference;

final class AdapterReleaseRunnable implements Runnable {
  private WeakReference reference;

  AdapterReleaseRunnable(WeakReference paramWeakReference)
  {
    this.reference = paramWeakReference;
  }

  @Override
  public final void run()
  {
    if (this.reference != null) {
      WeatherAdapter adapter = (WeatherAdapter)this.reference.get();
      if (adapter != null) {
        adapter.finish();
        adapter.clearCache();
      }
      this.reference.clear();
    }
  }
}
