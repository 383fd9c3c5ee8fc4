package cn.drarito.weather.informationflow.util;

import android.content.Context;

import cn.drarito.weather.util.GetUserInfo;

/**
 * The information flow's and audience report's names for device facts; each hands on to
 * GetUserInfo.
 */
public final class DeviceInfo {
	public static String getUuid(Context context) {
		return GetUserInfo.getDeviceID(context);
	}

	public static String getUid(Context context) {
		return GetUserInfo.getDeviceID(context);
	}

	public static String getDeviceTag(Context context) {
		return GetUserInfo.getDeviceID(context);
	}

	public static String getMacAddress(Context context) {
		return GetUserInfo.getIDByMAC(context);
	}

	public static String getPn(Context context) {
		return GetUserInfo.getPackageName(context);
	}

	public static String getUv(Context context) {
		return GetUserInfo.getVersionName(context);
	}

	public static int getUc(Context context) {
		return GetUserInfo.getVersionCode(context);
	}

	public static String getNetworkType(Context context) {
		return GetUserInfo.getNetworkType(context);
	}

	public static String getMn(Context context) {
		return GetUserInfo.getOperators(context);
	}

	public static String getSi(Context context) {
		return GetUserInfo.getScreenSize(context);
	}

	public static String getSiSuffix() {
		return GetUserInfo.GetxCxPxUxIxnxfxox();
	}

	public static String getRa(Context context) {
		return GetUserInfo.getMemoryInfo(context);
	}
}
