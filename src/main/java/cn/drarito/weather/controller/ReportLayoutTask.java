/*
 * Wraps one click report as a Runnable: each run calls AdsCountSender.countClick with the layout,
 * the ration and the AdsCount. The layout is held only weakly, so the task does not keep it alive;
 * if it has been collected before the task runs, no click is reported.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.count.AdsCountSender;
import cn.drarito.weather.model.obj.Ration;

import java.lang.ref.WeakReference;

final class ReportLayoutTask implements Runnable {
    private Ration ration;
    private WeakReference layoutRef;
    private AdsCount adsCount;
    
    public ReportLayoutTask(WeatherLayout layout, Ration ration, AdsCount adsCount) {
        // The reference is created here from the strong layout argument, and only the weak
        // reference is stored.
        this.layoutRef = new WeakReference(layout);
        this.ration = ration;
        this.adsCount = adsCount;
    }
    
    public final void run() {
        WeatherLayout layout = (WeatherLayout) this.layoutRef.get();
        if(layout != null) {
            (new AdsCountSender()).countClick(layout, this.ration, adsCount);
        }
        
    }

}
