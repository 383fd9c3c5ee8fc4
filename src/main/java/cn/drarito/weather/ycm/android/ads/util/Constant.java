/*
 * Holds shared preference key names, a mutable access token and share data, plus a clock helper
 * returning whole seconds.
 */
package cn.drarito.weather.ycm.android.ads.util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 常量
 */
public class Constant {
	public static final String SP_NAME_ACCESSTOKEN = "spnameaccesstoken";
	public final static String SP_ACCESSTOKEN = "spnameaccesstoken";
	public static String ACCESS_TOKEN = "";
	public static final String SP_SHARE_ITEM = "spshareitem";
	public static final String SP_TRACK_LEFT = "sptrackleft";

	public static List snsMap = null;
	public static HashMap snsCustomContent = null;
	public static HashMap snsContent = null;
	
	// 当前 Unix 时间（秒）
	public static long GetUnixTime(){
		// getTime()/1000 is long division done before the cast, so the seconds are already
		// truncated. For example, 1999 ms gives 1 second, not 2.
		return Math.round((double) (new Date().getTime() / 1000));
	}
}
