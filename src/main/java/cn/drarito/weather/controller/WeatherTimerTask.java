package cn.drarito.weather.controller;

import java.util.TimerTask;

/**
 * Timer callback that asks the core to flush its pending ad counts on each run.
 */
final class WeatherTimerTask extends TimerTask {
    
    private WeatherCore core;
    
    WeatherTimerTask(WeatherCore core) {
        this.core = core;
    }
    
    public final void run() {
        this.core.flushAdsCount();
    }
    
}
