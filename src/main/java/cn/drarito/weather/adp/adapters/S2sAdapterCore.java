/*
 * Ad core used by WeatherS2sAdapter to run a fallback SDK adapter. buildAndRequestAdapter creates
 * the adapter for a ration, finishes the previously tracked one, stores a weak reference to the
 * new one under requestAdKey, and starts it. The adapter reports back through requestAdFail or
 * requestAdSuccess. Success promotes requestAdKey to currentAdKey and passes the result to the
 * owning s2s adapter. Failure removes and releases the adapter on the layout's handler and then
 * asks the s2s adapter to show its SDK ad.
 */
package cn.drarito.weather.adp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.listener.WeatherListener;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class S2sAdapterCore extends WeatherCore {
  private WeatherS2sAdapter s2sAdapter;

  public S2sAdapterCore(WeatherS2sAdapter paramWeatherS2sAdapter, WeatherLayout paramWeatherLayout)
  {
    super(paramWeatherLayout);
    this.s2sAdapter = paramWeatherS2sAdapter;
  }

  /**
   * Despite its name, this only returns the current adsCount, which stays null until
   * buildAndRequestAdapter first creates it.
   */
  public final AdsCount initRefreshTimer()
  {
    return this.adsCount;
  }

  @Override
  public final void setListener(WeatherListener listener)
  {
  }

  @Override
  protected final void buildAndRequestAdapter(Ration pRation)
  {
    L.i("AdsMOGO SDK", "s2s bulidAndRequestAdapter");
    // adsCount is created lazily from the layout's activity reference on the first request.
    if (this.adsCount == null)
      this.adsCount = new AdsCount((Context)this.layout.activityReference.get());
    WeatherAdapter adapter = WeatherAdapterFactory.createAdapter(this.layout, pRation, true);
    if (adapter != null) {
      L.i("AdsMOGO SDK", String.format("s2s request sdkad info: \nkey: %s\ntype: %s", new Object[] { pRation.key, Integer.valueOf(pRation.type) }));
      // The nid-and-type map records the ration type offset by 2000, e.g. type 5 is stored as both
      // key and value "/2005".
      this.adsCount.getNidAndType().put("/" + (pRation.type + 2000), "/" + (pRation.type + 2000));
      // The loop keeps only the last key the key-set iterator yields, and only that adapter is
      // finished; which key comes last depends on the map's iteration order.
      if ((this.adapterMap != null) && (this.adapterMap.size() > 0)) {
        String str1 = null;
        Iterator localIterator = this.adapterMap.keySet().iterator();
        while (localIterator.hasNext())
          str1 = (String)localIterator.next();
        if (!TextUtils.isEmpty(str1)) {
          WeatherAdapter pre = (WeatherAdapter)((WeakReference)this.adapterMap.get(str1)).get();
          if (pre != null)
            pre.finish();
        }
      }
      // The new adapter's toString() becomes its key, which requestAdFail and requestAdSuccess
      // later use to find or remove it.
      this.requestAdKey = adapter.toString();
      WeakReference outAdapter = new WeakReference(adapter);
      if (this.adapterMap != null)
        this.adapterMap.put(this.requestAdKey, outAdapter);
      // Listener and core are set before handle() starts the adapter, which reports its outcome
      // back through this core.
      adapter.setWeatherCoreListener(this);
      adapter.setWeatherCore(this);
      adapter.handle();
    }
    else
    {
      // A null adapter from the factory is reported as a failure with no view to remove.
      requestAdFail(null);
    }
  }

  @Override
  public final void adwoPuseRotate()
  {
  }

  /**
   * Returns the adapter stored under currentAdKey without removing it, or null when no key is
   * current or the map is null. The weak reference may also yield null once the adapter has been
   * collected.
   */
  public final WeatherAdapter initRefreshTask()
  {
    if ((TextUtils.isEmpty(this.currentAdKey)) || (this.adapterMap == null)){
        return null;
      
      }else{
       return (WeatherAdapter)((WeakReference)this.adapterMap.get(this.currentAdKey)).get();
      }
  }

  /**
   * Same lookup as initRefreshTask, but it also removes the entry, so the caller takes over the
   * adapter and the entry is consumed.
   */
  public final WeatherAdapter startRefreshTimer()
  {
    if ((TextUtils.isEmpty(this.currentAdKey)) || (this.adapterMap == null))
     {
       return null;
    }
    else
    {
      WeatherAdapter adapter = (WeatherAdapter)((WeakReference)this.adapterMap.get(this.currentAdKey)).get();
      this.adapterMap.remove(this.currentAdKey);
      return adapter;
    }
  }

  @Override
  public final void countClick(Ration pRation)
  {
    // The given ration is ignored; clicks are counted against the owning s2s adapter's ration
    // instead.
    super.countClick(this.s2sAdapter.getRation());
  }

  @Override
  public final void pauseRotate()
  {
  }

  @Override
  public final void flushAdsCount()
  {
  }

  @Override
  public final WeatherListener getListener()
  {
    return null;
  }

  @Override
  public final void clickAd()
  {
  }

  @Override
  public final void requestAdFail(ViewGroup productView)
  {
    L.i("AdsMOGO SDK", "S2sAdapterCore (requestAdFail)");
     if ((productView != null) && (this.layout != null))
       this.layout.handler.post(new RemoveAdViewRunnable(this, productView));
       // The failed adapter's entry is removed under requestAdKey. Removing its view, releasing it
       // and showing the SDK ad then all run later on the layout's handler, in the order they are
       // posted.
       WeakReference localWeakReference = (WeakReference)this.adapterMap.remove(this.requestAdKey);
    if (this.layout != null) {
      this.layout.handler.post(new AdapterReleaseRunnable(localWeakReference));
      this.layout.handler.post(new S2sFinishRunnable(this.s2sAdapter));
     }
  }

  @Override
  public final void requestAdSuccess(ViewGroup productView, int paramInt)
  {
    // On success, the s2s adapter's pendingState is cleared and the current key is updated. The
    // ration type is stored offset by 2000 (network type 7 becomes 2007) before the result is
    // reported.
    this.s2sAdapter.pendingState = 0;
     this.currentAdKey = this.requestAdKey;
     this.s2sAdapter.getRation().type = (paramInt + 2000);
     this.s2sAdapter.reportResultOrFallback(true, productView, true);
  }

  @Override
  public final void requestAdSuccess(ViewGroup productView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.s2sAdapter.pendingState = 0;
    this.currentAdKey = this.requestAdKey;
    this.s2sAdapter.getRation().type = (paramInt1 + 2000);
    // This variant forwards the two extra int values to dispatchResult instead of calling
    // reportResultOrFallback.
    this.s2sAdapter.dispatchResult(true, productView, paramInt2, paramInt3);
  }

  @Override
  public final void startRotate(boolean paramBoolean)
  {
  }
}
