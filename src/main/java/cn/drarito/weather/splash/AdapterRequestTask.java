/*
 * Builds an adapter for one chosen ration and starts its request. WeatherSplashCore.dispatchRation
 * posts it to the splash handler. If no adapter can be built, it reports failure back to the core,
 * which retries with the next ration. Otherwise it finishes the adapter registered before it,
 * registers the new one, wires the core in as its listener and starts it. It then reports the
 * request count on a new thread.
 */
package cn.drarito.weather.splash;

import android.content.Context;
import android.text.TextUtils;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.adapter.WeatherAdapterFactory;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class AdapterRequestTask implements Runnable {
   private WeatherSplashCore core;
   private Ration ration;
   
   public AdapterRequestTask(WeatherSplashCore adsmogoSplashCore, Ration ration) {
      super();
      this.core=adsmogoSplashCore;
      this.ration=ration;
   }
   
   @Override
public final void run()
{
    WeatherAdapter adapter;
    L.d_developer("AdsMOGO SDK", (new StringBuilder("bulidAndRequestAdapter:  ")).append(ration.name).append("  ").append(ration.type).toString());
    adapter = WeatherAdapterFactory.createAdapter(core.splash, ration.clone(), false);
    if (adapter == null)
    {
        L.d_developer("AdsMOGO SDK", "Request Adapter is null");
        // requestAdFail restarts dispatch on a timer, so a missing adapter moves on to the next
        // ration instead of ending the session.
        core.requestAdFail(null);
        return;
    }
    if (core.adsCount == null)
    {
        // The later setup and ExrequestCountTask both dereference the shared counter, so it is
        // rebuilt here if it is null.
        core.adsCount = new AdsCount((Context)core.splash.getActivityReference().get());
    }
    // Only these ration types get the shared counter, and requestAdSuccess treats the same set
    // specially.
    if (9 == ration.type || 27 == ration.type || 45 == ration.type || 48 == ration.type || 54 == ration.type || 2000 == ration.type)
    {
        adapter.setAdCount(core.adsCount);
    }
    L.d_developer("AdsMOGO SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", new Object[] {
        ration.key, ration.nid, Integer.valueOf(ration.type), ration.name
    }));
    // Finish the most recently requested adapter before handling the new one
    if (core.adapterMap != null && core.adapterMap.size() > 0)
    {
        String lastKey = null;
        String key;
        // The loop's update step stores each key after it is read, so lastKey ends as the last key
        // in insertion order: the adapter registered most recently.
        for (Iterator iterator = core.adapterMap.keySet().iterator(); iterator.hasNext(); lastKey = key)
        {
            key = (String)iterator.next();
        }

        if (!TextUtils.isEmpty(lastKey))
        {
            // A cleared reference returns null, so only a previous adapter that is still alive
            // gets finished.
            WeatherAdapter previousAdapter = (WeatherAdapter)((WeakReference)core.adapterMap.get(lastKey)).get();
            if (previousAdapter != null)
            {
                previousAdapter.finish();
            }
        }
    }
    // The key is the adapter's toString; dispatchRation, ErrorPlayEnd and requestAdSuccess find
    // the adapter again through currentAdKey.
    core.currentAdKey = adapter.toString();
    // Held weakly, so every lookup in the map must allow for a cleared reference.
    WeakReference reference = new WeakReference(adapter);
    core.adapterMap.put(core.currentAdKey, reference);
    adapter.setWeatherCoreListener(core);
    adapter.setWeatherSplashListener(core);
    adapter.setWeatherSplashCore(core);
    adapter.handle();
    Context context = null;
    if (core.splash != null)
    {
        context = (Context)core.splash.getActivityReference().get();
    }
    if (ration == null)
    {
        L.e("AdsMOGO SDK", "Shlash send Exrequest ration is null ");
        return;
    }
    L.i("AdsMOGO SDK", (new StringBuilder("Shlash send Exrequest type:")).append(ration.type).toString());
    try
    {
        // These fields are read by ExrequestCountTask when its thread runs.
        core.adsCount.setAid(core.splash.configCenter.getAppid());
        core.adsCount.setNid(ration.nid);
        core.adsCount.setType((new StringBuilder()).append(ration.type).toString());
        (new Thread(new ExrequestCountTask(core, context))).start();
    }
    catch (Exception e)
    {
        L.e("AdsMOGO SDK", (new StringBuilder("Exception e:")).append(e.getMessage()).toString());
    }
}
}
