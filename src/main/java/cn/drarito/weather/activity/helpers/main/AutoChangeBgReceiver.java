/*
 * Forwards every broadcast it receives to the owning MainActivityBg by calling autoChangeBg with
 * the receiving context, and ignores the intent's action and extras.
 */
package cn.drarito.weather.activity.helpers.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AutoChangeBgReceiver extends BroadcastReceiver {
    final MainActivityBg bg;

    AutoChangeBgReceiver(MainActivityBg mainactivitybg) {
        super();
        this.bg = mainactivitybg;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.bg.autoChangeBg(context);
    }
}
