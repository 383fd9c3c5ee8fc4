/*
 * Wraps a call to core.buildAndRequestAdapter with the stored ration as a Runnable, so the call
 * happens whenever the task is run.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.model.obj.Ration;

final class ShowRationTask implements Runnable {
    
    private Ration ration;
    private WeatherCore core;
    
    public ShowRationTask(WeatherCore core, Ration ration) {
        this.core = core;
        this.ration = ration;
    }
    
    public final void run() {
        this.core.buildAndRequestAdapter(this.ration);
    }
}
