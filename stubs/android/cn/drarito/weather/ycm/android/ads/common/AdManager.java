// Stand-in for the ycm ad SDK's AdManager (not in the first commit): its global switches.
package cn.drarito.weather.ycm.android.ads.common;

import android.app.Activity;
import android.location.LocationManager;

public class AdManager {
	private static boolean logMode;
	private static boolean debugMode;
	private static boolean animation = true;
	private static LocationManager locationManager;

	public static void setLogMode(boolean log) {
		logMode = log;
	}

	public static boolean isLogMode() {
		return logMode;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setAnimation(boolean anim) {
		animation = anim;
	}

	public static boolean isAnimation() {
		return animation;
	}

	public static void setLocationManager(LocationManager manager) {
		locationManager = manager;
	}

	/** With relate=false the activity keeps the orientation it has now. */
	public static void setRelateScreenRotate(Activity activity, boolean relate) {
		if (activity != null && !relate) {
			activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation == 2 ? 0 : 1);
		}
	}
}
