package cn.drarito.weather.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import cn.drarito.weather.Constant;

import java.util.List;

public class MyAndroid {
	/** Pixels of the 720-pixel-wide screen that the callers' sizes are drawn for, to pixels on this screen. */
	public static float getDimenSize(Context ctx, float px) {
		return px * ctx.getResources().getDisplayMetrics().widthPixels / 720f;
	}

	/** True when the task on top is not this app's. */
	public static boolean isAppInBackground(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks == null || tasks.isEmpty()
				|| !ctx.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	public static void makeNotification(Context ctx, int icon, String title, String text, PendingIntent intent) {
		Notification notification = new Notification.Builder(ctx).setSmallIcon(icon).setTicker(title)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).setAutoCancel(true)
				.setWhen(System.currentTimeMillis()).getNotification();
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(Constant.NOTIFACTION_ID, notification);
	}
}
