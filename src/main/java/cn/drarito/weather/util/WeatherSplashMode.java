package cn.drarito.weather.util;

/**
 * 获取开屏广告类型类
 *
 */
public enum WeatherSplashMode {
	/**
	 * 填充屏幕
	 */
	FULLSCREEN,
	/**
	 * 屏幕顶部
	 */
	TOP,
	/**
	 * 屏幕底部
	 */
	BOTTOM;
}
