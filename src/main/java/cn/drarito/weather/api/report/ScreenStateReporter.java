/*
 * Feeds screen events from ScreenListener into ReportManager's screen-off timers by writing its
 * package-private fields directly. Turning the screen off marks a start only while this app's task
 * is on top. Unlocking adds the elapsed time to both the session total and the current page's
 * total.
 */
package cn.drarito.weather.api.report;

import android.app.Activity;

import cn.drarito.weather.api.report.help.ScreenStateListener;

final class ScreenStateReporter implements ScreenStateListener {
    private final Activity               activity;

    final ReportManager                  xxxxxxxxxxxxxxxreportManager;

    ScreenStateReporter(ReportManager reportManager, Activity activity) {
        this.xxxxxxxxxxxxxxxreportManager = reportManager;
        this.activity = activity;
    }

    @Override
    public final void onScreenOff() {
        if (!xxxxxxxxxxxxxxxreportManager.isAppInBackground(activity)) {
            xxxxxxxxxxxxxxxreportManager.pageScreenOffStart = System.currentTimeMillis();
            xxxxxxxxxxxxxxxreportManager.screenOffStart = System.currentTimeMillis();
        }
    }

    @Override
    public final void onScreenOn() {
    }

    @Override
    public final void onUserPresent() {
        // A positive start means a screen-off was marked. For example, off at 10,000 ms and
        // unlocked at 70,000 adds 60,000 to each total, and the start is then reset to -1.
        if (0 < xxxxxxxxxxxxxxxreportManager.screenOffStart) {
            xxxxxxxxxxxxxxxreportManager.screenOffTotal += (System.currentTimeMillis() - xxxxxxxxxxxxxxxreportManager.screenOffStart);
            xxxxxxxxxxxxxxxreportManager.screenOffStart = -1;
        }
        if (0 < xxxxxxxxxxxxxxxreportManager.pageScreenOffStart) {
            xxxxxxxxxxxxxxxreportManager.pageScreenOffTotal += (System.currentTimeMillis() - xxxxxxxxxxxxxxxreportManager.pageScreenOffStart);
            xxxxxxxxxxxxxxxreportManager.pageScreenOffStart = -1;
        }
    }
}
