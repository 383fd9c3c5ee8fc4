// Stand-in for the ycm ad SDK's LogUtil (not in the first commit): its log, on when AdManager's log mode is.
package cn.drarito.weather.ycm.android.ads.util;

import android.util.Log;

import cn.drarito.weather.ycm.android.ads.common.AdManager;

public class LogUtil {
	private static final String TAG = "AdSdk";

	public static void addLog(String msg) {
		if (AdManager.isLogMode()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void addErrorLog(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
