/*
 * A TimerTask that triggers a rotation on a WeatherCore: it resets the core's rotationStartTime to
 * -1 and then calls WeatherCore.access$3000 with the core and rotateType.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {
    
    private WeatherCore core;
    private int rotateType = 0;
    
    public RotateTimerTask(WeatherCore core, int rotateType) {
        this.core = core;
        this.rotateType = rotateType;
    }
    
    public final void run() {
        // This is set before the call, so the reset also happens when the call throws.
        this.core.rotationStartTime = -1L;
        try {
            WeatherCore.access$3000(core, rotateType);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Core RotateTimerTask err:" + e);
        }
    }
    
}
