/*
 * Runnable that creates an AudienceReporter for the given activity and app id and calls
 * sendAudience once, on whichever thread runs it.
 */
package cn.drarito.weather.informationflow;

import android.app.Activity;

import cn.drarito.weather.audience.AudienceReporter;

final class SdkStarter implements Runnable {
	private Activity activity;
	private String appId;

	public SdkStarter(Activity currentActivity, String sdkId) {
		activity = currentActivity;
		appId = sdkId;
	}

	@Override
	public final void run() {
		AudienceReporter sender = new AudienceReporter(activity, appId);
		sender.sendAudience();
	}
}
