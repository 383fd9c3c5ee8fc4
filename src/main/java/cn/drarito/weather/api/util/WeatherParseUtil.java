package cn.drarito.weather.api.util;

import cn.drarito.weather.api.enums.Direction;
import cn.drarito.weather.api.enums.WarningLevel;
import cn.drarito.weather.api.enums.WarningType;
import cn.drarito.weather.api.enums.Weather;
import cn.drarito.weather.api.enums.WindPower;

public class WeatherParseUtil {


	/**
	 * 将天气数字转化为天气文字表述
	 * 
	 * @param weatherId
	 *            天气数字
	 * @return 天气文字表述
	 */
	public static String parseWeather(String weatherId) {
		return Weather.findById(weatherId).nameCN;
	}

	/**
	 * 将风向id转化为 风向文字表述
	 * 
	 * @param directionid
	 *            风向id
	 * @return 风向文字表述
	 */
	public static String parseWindDirection(Integer directionid) {
		return Direction.findByid(directionid).name;
	}

	/**
	 * 将风力数字转化为 风力文字表述
	 * 
	 * @param value
	 *            风力数字
	 * @return 风力文字表述
	 */
	public static String parseWindPower(Integer value) {
		return WindPower.findById(value).value;
	}

	/**
	 * 将预警类型id转化为 预警类型文字表述
	 * 
	 * @param warningId
	 *            预警类型id
	 * @return 预警类型文字表述
	 */
	public static String parseWarningType(String warningId) {
		return WarningType.findById(warningId).name;
	}

	/**
	 * 将预警级别id转化为 预警级别文字表述
	 * 
	 * @param warningId
	 *            预警级别id
	 * @return 预警级别文字表述
	 */
	public static String parseWarningLevel(String warningId) {
		return WarningLevel.findById(warningId).name;
	}
}
