package cn.drarito.weather.util;

import android.util.Log;

/**
 * Log wrapper: prints through android.util.Log while debug is on (Application turns it off).
 */
public class L {
	public static boolean debug = true;

	public static void d(String tag, String msg) {
		if (debug) Log.d(tag, msg);
	}

	public static void d_developer(String tag, String msg) {
		if (debug) Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (debug) Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (debug) Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (debug) Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (debug) Log.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		if (debug) Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (debug) Log.e(tag, msg, tr);
	}
}
