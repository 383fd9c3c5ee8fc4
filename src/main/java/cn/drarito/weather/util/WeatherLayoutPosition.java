package cn.drarito.weather.util;

public enum WeatherLayoutPosition {
	/**
	 * 左上角的位置
	 */
	LEFT_TOP,
	/**
	 * 中上的位置
	 */
	CENTER_TOP,
	/**
	 * 右上角的位置
	 */
	RIGHT_TOP,
	/**
	 * 左中的位置
	 */
	LEFT_MIDDLE,
	/**
	 * 中部的位置
	 */
	CENTER_MIDDLE,
	/**
	 * 右中的位置
	 */
	RIGHT_MIDDLE,
	/**
	 * 左下的位置
	 */
	LEFT_BOTTOM,
	/**
	 * 下部的位置
	 */
	CENTER_BOTTOM,
	/**
	 * 右下角的位置
	 */
	RIGHT_BOTTOM;
}
