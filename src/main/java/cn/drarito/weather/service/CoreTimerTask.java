/*
 * Runs on the CoreService Timer thread when an announcement delay ends and opens OverActivity with
 * the announce action as the "action" extra. FLAG_ACTIVITY_NEW_TASK is needed because the activity
 * is started from a service context, not from an activity.
 */
package cn.drarito.weather.service;

import android.content.Intent;

import cn.drarito.weather.activity.OverActivity;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import java.util.TimerTask;

final class CoreTimerTask extends TimerTask {

	final CoreService service;

	CoreTimerTask(CoreService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		System.out.println("time up!!!!!!!");

		Intent intent = new Intent(service.context, OverActivity.class);
		intent.putExtra("action", WeatherAnnounceUtil.AnnounceAction);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		service.context.startActivity(intent);

	}
}
