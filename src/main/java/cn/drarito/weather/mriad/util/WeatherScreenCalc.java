/*
 * Static helpers scale values to screen pixels and read screen orientation and size; density is
 * computed once per process from an activity and cached.
 */
package cn.drarito.weather.mriad.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.drarito.weather.util.L;

public class WeatherScreenCalc {
	/**
	 * -1 means not yet computed; getDensity replaces it on first call.
	 */
	private static double density = -1.0D;
	private static int[] widthAndHeight;

	public static double convertToScreenPixels(double val, double density) {
		// A non-positive density leaves the value unscaled: 10 at 1.5 gives 15, at 0 gives 10.
		if (density > 0.0D) {
			return val * density;
		}
		return val;
	}

	public static int convertToScreenPixels(int val, double density) {
		return (int) convertToScreenPixels((double) val, density);
	}

	public static double getDensity(Activity act) {
		if (density == -1.0D) {
			try {
				int targetSdk = act.getPackageManager().getApplicationInfo(act.getPackageName(), 0).targetSdkVersion;
				if (targetSdk < 4) {
					density = 1.0D;
				} else {
					DisplayMetrics metrics = new DisplayMetrics();
					act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

					density = metrics.density;
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "get density error", e);
				// Falling back to 1 also stops later calls from retrying.
				density = 1.0D;
			}
		}
		return density;
	}

	public static boolean getScreenIsHorizontal(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		// Landscape counts as horizontal, as does any value other than portrait.
		return orientation == 2 ? true : orientation != 1;
	}

	public static int[] getWidthAndHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		int h = wm.getDefaultDisplay().getHeight();
		// The smaller side always comes first, so 1920 by 1080 gives {1080, 1920} in either
		// rotation.
		if (h > w) {
			widthAndHeight = new int[] { w, h };
		} else {
			widthAndHeight = new int[] { h, w };
		}

		return widthAndHeight;
	}
}
