package cn.drarito.weather.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

/**
 * Device and app facts sent with the ad requests and counts (static, each read when asked).
 */
public class GetUserInfo {
	private static final String TAG = "GetUserInfo";

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getApplicationName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** The IMEI, or "" where the phone service won't tell it. */
	public static String getImei(Context context) {
		try {
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			L.w(TAG, "imei", e);
			return "";
		}
	}

	/** The IMSI, or 15 zeros where there is no SIM (callers take its first five digits). */
	public static String getImsi(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			if (imsi != null && imsi.length() >= 5) {
				return imsi;
			}
		} catch (Exception e) {
			L.w(TAG, "imsi", e);
		}
		return "000000000000000";
	}

	/** The device's id for counts: IMEI, else the Wi-Fi MAC, else ANDROID_ID. */
	public static String getDeviceID(Context context) {
		String id = getImei(context);
		if (id.length() == 0 || id.matches("0+")) {
			id = getIDByMAC(context);
		}
		if (id.length() == 0) {
			id = getAndroidId(context);
		}
		return id;
	}

	public static String getIDByMAC(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			L.w(TAG, "mac", e);
		}
		return "";
	}

	public static String getLmMobUID(Context context) {
		return getDeviceID(context);
	}

	public static String getMccInfo(Context context) {
		String op = getOperators(context);
		return op.length() >= 3 ? op.substring(0, 3) : "";
	}

	public static String getMncInfo(Context context) {
		String op = getOperators(context);
		return op.length() >= 5 ? op.substring(3) : "";
	}

	/** The network operator code (MCC+MNC), or "". */
	public static String getOperators(Context context) {
		try {
			String op = telephony(context).getNetworkOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getProvidersName(Context context) {
		try {
			String name = telephony(context).getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLac(Context context) {
		GsmCellLocation cell = gsmCell(context);
		return cell == null ? "" : String.valueOf(cell.getLac());
	}

	public static String getCell(Context context) {
		GsmCellLocation cell = gsmCell(context);
		return cell == null ? "" : String.valueOf(cell.getCid());
	}

	private static GsmCellLocation gsmCell(Context context) {
		try {
			Object location = telephony(context).getCellLocation();
			return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			L.w(TAG, "ip", e);
		}
		return "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getLanguageCountry() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/** "2" on Wi-Fi, "1" on a mobile network, "0" without a network. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "0";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
	}

	/** The S2S request's network field: "wifi", the mobile subtype name, or "". */
	public static String getS2sNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
	}

	/** nettype of the CPA action report: "wifi", "2g"/"3g"/"4g", or "unknown". */
	public static String getAduuNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "unknown";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			return "3g";
		}
	}

	public static String getaXdXuXuNetworkType(Context context) {
		return getAduuNetworkType(context);
	}

	/** Total memory in kB, from /proc/meminfo. */
	public static String getMemoryInfo(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
			String line = reader.readLine();
			reader.close();
			if (line != null) {
				return line.replaceAll("[^0-9]", "");
			}
		} catch (Exception e) {
			L.w(TAG, "meminfo", e);
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return String.valueOf(info.totalMem / 1024);
	}

	public static String GetxCxPxUxIxnxfxox() {
		return Build.HARDWARE;
	}

	/** "w*h" in pixels. */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	public static boolean isTabletDevice(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDcardPath() {
		File dir = Environment.getExternalStorageDirectory();
		return dir == null ? "" : dir.getPath();
	}
}
