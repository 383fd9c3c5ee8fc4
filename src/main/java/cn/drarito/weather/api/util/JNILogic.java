/*
 * Declares five native String getters backed by the native library "weather", which is loaded when
 * the class initializes.
 */
package cn.drarito.weather.api.util;

public class JNILogic {
	static {
		System.loadLibrary("weather");
	}
	public native String getSubmitDomain();
	public native String getLoginUsertocken();
	public native String getPushDomain();
	public native String getWeatherDomain();
	public native String getLoginURL(boolean isTest);
}
