package cn.drarito.share.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sign-in tokens of the share platforms, kept in one preferences file.
 */
public final class PreferencesUtil {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("share_sdk", Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void remove(Context context, String... keys) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
