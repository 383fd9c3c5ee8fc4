package cn.drarito.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WeatherScreenCalc {
	// AdChina images according to the resolution of the system choose the right pictures
	private static int pngSizeLevel = -1;
	// Cached screen density, -1 until it is first read
	private static double cachedDensity = -1;
	// AdMogo screen width and height
	private static int[] screenSize;

	/**
	 * 根据比例值换算屏幕像素<br>
	 * 当比例值为0时返回本身
	 * 
	 * @param pixel
	 *            像素值
	 * @param scale
	 *            比例
	 * @return
	 */
	public static double convertToScreenPixels(double pixel, double scale) {
		if (scale > 0)
			return pixel * scale;
		else
			return pixel;
	}

	/**
	 * 根据比例值换算屏幕像素, 结果取整
	 * 
	 * @param pixel
	 * @param scale
	 * @return
	 */
	public static int convertToScreenPixels(int pixel, double scale) {
		return (int) (convertToScreenPixels((double) pixel, scale));
	}

	/**
	 * 屏幕的DPI，即像素属性，dpi越高，图片约清晰
	 * 
	 * @param act
	 * @return
	 */
	public static int getDPI(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dpi = dm.densityDpi;
		return dpi;
	}

	/**
	 * 屏幕密度
	 * 
	 * @param activity
	 * @return
	 */
	public static double getDensity(Activity activity) {

		if (WeatherScreenCalc.cachedDensity == -1) {
			try {
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				WeatherScreenCalc.cachedDensity = dm.density;
			} catch (Exception e) {
				L.e(WeatherUtil.ADMOGO, "get density error", e);
				WeatherScreenCalc.cachedDensity = 1;
			}
		}
		return WeatherScreenCalc.cachedDensity;
	}

	/**
	 * 根据屏幕的DPI确定屏幕分辨率
	 * 
	 * @param activity
	 * @return
	 */
	public static int getPngSize(Activity activity) {
		int dpi = getDPI(activity);

		if (dpi <= 120) { // 低分辨率为1,中分辨率为2,高分辨率为3
			WeatherScreenCalc.pngSizeLevel = 1;
		} else if (dpi <= 160) {
			WeatherScreenCalc.pngSizeLevel = 2;
		} else {
			WeatherScreenCalc.pngSizeLevel = 3;
		}

		return WeatherScreenCalc.pngSizeLevel;
	}

	/**
	 * 判断是否为横屏
	 * 
	 * @param context
	 *            上下文
	 * @return true为横屏，false为竖屏
	 */
	public static boolean getScreenIsHorizontal(Context context) {
		// 横屏
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			return false;
		}

		return true;
	}

	public static int[] getWidthAndHeight(Context context) {
		// 创建显示对象
		WindowManager wManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 获取窗口宽度
		int screenWidth = wManager.getDefaultDisplay().getWidth();
		// 获取窗口高度
		int screenHeight = wManager.getDefaultDisplay().getHeight();
		if (screenHeight > screenWidth)
			screenSize = new int[] { screenWidth, screenHeight };
		else
			screenSize = new int[] { screenHeight, screenWidth };
		return screenSize;
	}
}
