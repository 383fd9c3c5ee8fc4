/*
 * Global static settings: a log tag, a version string, and mutable flags shared process-wide.
 */
package cn.drarito.weather.util;

public class WeatherUtil {
	public static final String ADMOGO = "AdsMOGO SDK";
	public static final String VER = "1.5.1";
	public static boolean adsEnabled = true;
	public static boolean logEnabled = true;
	public static String statusCode = "0";
	
	public static boolean isAdwoSplashSD = false;
}
