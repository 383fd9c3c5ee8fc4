/*
 * Hides the floating window when the screen turns off and clears showable, so the 500 ms polling
 * loop does not show it again until FloatWindowService.onStart sets showable back to true.
 */
package cn.drarito.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver extends BroadcastReceiver {

	private String action = null;
	final FloatWindowService service;

	ScreenOffReceiver(FloatWindowService service) {
		this.service = service;
	}

	@Override
	final public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 灭屏
			service.scheduleHandler.showable = false;
			service.removeView();
		}

	}
}
