/*
 * Forwards activity pause and resume events to Baidu's StatService, but only while the static
 * isOpen switch is true; openLog sets that switch for every later call.
 */
package cn.drarito.weather.log;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度统计上传日志类
 */
public class BaiduLog {

	private static boolean isOpen = true;

	/**
	 * 类描述：百度统计Activity回调
	 */
	public static void onRause(Context context) {
		if (isOpen) {
			StatService.onPause(context);
		}
	}

	/**
	 * 类描述：百度统计Activity回调
	 */
	public static void onResume(Context context) {
		if (isOpen) {
			StatService.onResume(context);
		}
	}

	/**
	 * 设置是否开启日志
	 * 
	 * @param open
	 */
	public static void openLog(boolean open) {
		isOpen = open;
	}
}
