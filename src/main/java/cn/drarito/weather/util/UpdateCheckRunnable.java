/*
 * Background update check. After a one-second pause it fills the reminder's URL format, fetches
 * and parses the update info and, when a check is due, posts it to the reminder's updateHandler.
 * All state is read from the WeatherAppUpdateRemind passed in.
 */
package cn.drarito.weather.util;

import android.os.Build;
import android.os.Message;

import cn.drarito.weather.model.obj.AppUpdateInfo;

import java.net.URLEncoder;

final class UpdateCheckRunnable implements Runnable {

    private WeatherAppUpdateRemind remind;

	UpdateCheckRunnable(WeatherAppUpdateRemind remind) {
		this.remind = remind;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
			if (remind.activity == null) {
				L.e("AdsMOGO SDK", "WeatherAppUpdateRemind activity is null");
			} else {
                String packageName = remind.activity.getPackageName();
                int v = remind.activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                String modle = URLEncoder.encode(Build.MODEL,"utf-8");
                String deviceIdentifier = URLEncoder.encode(remind.getDeviceIdentifier(remind.activity), "utf-8");
                // updateUrl is a format string filled in this order: prefsName, client id,
                // URL-encoded device identifier, the literal Android, URL-encoded model, version
                // code.
                String url = String.format(remind.updateUrl, remind.prefsName,remind.getClientId(remind.activity), deviceIdentifier, "Android", modle, Integer.valueOf(v));
				String json = remind.requestUpdateJson(url);
				AppUpdateInfo appUpdateInfo = remind.parseUpdateInfo(json);
				if (appUpdateInfo != null) {
					// This is the time elapsed past the ut-hour interval since the last check.
					// With ut = 24 and a last check 25 hours ago, delay is one hour in ms, so the
					// check is due.
					long delay = System.currentTimeMillis() - appUpdateInfo.ut * 60 * 60 * 1000 - remind.getLastCheckTime();
					// Manual checks ignore the interval and, below, do not record a check time.
					if (remind.manualCheck || delay >= 0L) {
						Message msg = new Message();
						msg.obj = appUpdateInfo;
						if (remind.updateListener != null) {
							msg.what = 2;
						} else {
							msg.what = 1;
						}
						remind.updateHandler.sendMessage(msg);
						if (!remind.manualCheck) {
							remind.saveLastCheckTime();
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			L.e("AdsMOGO SDK", "WeatherAppUpdateRemind Exception msg is" + ex.getMessage());
		}
	}
}
