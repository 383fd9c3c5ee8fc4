/*
 * When run, posts an AdapterCleanupTask with finish enabled onto the core layout's handler, so the
 * adapter is finished and its cache cleared on that handler's thread. The field coreRef holds the
 * adapter reference passed in as adRef. The core must be non-null, and nothing is posted when the
 * reference or the layout is null.
 */
package cn.drarito.weather.controller;

import java.lang.ref.WeakReference;

final class DelayedAdFinishTask implements Runnable {
    
    private WeatherCore core;
    
    private WeakReference coreRef;
    
    DelayedAdFinishTask(WeatherCore coreRef, WeakReference adRef) {
        this.core = coreRef;
        this.coreRef = adRef;
    }
    
    public final void run() {
        if(this.coreRef != null && this.core.layout != null) {
        	this.core.layout.handler.post(new AdapterCleanupTask(this.coreRef, false));
        }
    	
    }
}
