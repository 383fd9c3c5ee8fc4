package cn.drarito.weather.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Which apps are installed, so an ad for an app the user already has is swapped (de-duplication).
 * getInstalledApps reads the list once; isAppInstalled asks it.
 */
public class RepeatCheck {
	private static List<String> installedApps;

	public static synchronized List<String> getInstalledApps(Context context) {
		if (installedApps == null) {
			List<String> names = new ArrayList<String>();
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				names.add(info.packageName);
			}
			installedApps = names;
		}
		return installedApps;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return getInstalledApps(context).contains(packageName);
	}
}
