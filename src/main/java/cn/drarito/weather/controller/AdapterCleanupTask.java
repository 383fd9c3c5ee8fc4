/*
 * Runs one cleanup pass on a WeatherAdapter held through a weak reference: unless skipFinish is
 * set it calls finish, then clearCache, and finally clears and drops the reference. Because the
 * reference is nulled, any later run does nothing, and an adapter that was already collected is
 * skipped.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.adapter.WeatherAdapter;

import java.lang.ref.WeakReference;

public final class AdapterCleanupTask implements Runnable {
    
    private WeakReference adapterRef;
    private boolean skipFinish;

    public AdapterCleanupTask(WeakReference adapterRef, boolean skipFinish) {
        this.adapterRef = adapterRef;
        this.skipFinish = skipFinish;
    }
    public final void run() {
        if(this.adapterRef != null) {
            // The referent must be a WeatherAdapter, otherwise the cast throws ClassCastException.
            WeatherAdapter adapter = (WeatherAdapter) this.adapterRef.get();

            if(adapter != null) {
                if(!this.skipFinish) {
                    adapter.finish();
                }
                adapter.clearCache();
            }

            // The reference is cleared even when the adapter was already gone.
            this.adapterRef.clear();
            this.adapterRef = null;
        }
    }
   
}
