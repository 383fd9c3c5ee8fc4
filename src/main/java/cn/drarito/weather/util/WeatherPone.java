/*
 * Holds one mutable static string, PONE_NUM, which starts empty.
 */
package cn.drarito.weather.util;

public class WeatherPone {
	public static String PONE_NUM = "";

}
