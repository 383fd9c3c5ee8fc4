/*
 * Wraps one count report as a Runnable: each run makes a new AdsCountSender and calls countRib
 * with the stored AdsCount and Context.
 */
package cn.drarito.weather.controller;

import android.content.Context;

import cn.drarito.weather.controller.count.AdsCount;
import cn.drarito.weather.controller.count.AdsCountSender;

final class ReportCountTask implements Runnable {
    private AdsCount adsCount;
    private Context context;
    
    public ReportCountTask(AdsCount adsCount, Context context) {
        this.adsCount = adsCount;
        this.context = context;
    }

    public final void run() {
        (new AdsCountSender()).countRib(this.adsCount,context);
        
    }
}
