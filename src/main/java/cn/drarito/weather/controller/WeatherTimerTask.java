package cn.drarito.weather.controller;

import java.util.TimerTask;

/**
 * The thirty-minute refresh task: reloads the config and restarts the refresh timer.
 */
final class WeatherTimerTask extends TimerTask {
    
    private WeatherCore core;
    
    WeatherTimerTask(WeatherCore core) {
        this.core = core;
    }
    
    public final void run() {
        WeatherCore.access$2900(this.core);
    }
    
}
