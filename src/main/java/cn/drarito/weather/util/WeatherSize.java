/*
 * Integer size codes 0 to 3: three banner sizes and an automatic screen size.
 */
package cn.drarito.weather.util;

public class WeatherSize {
	public static final int AdsMoGoBanner = 0;
	public static final int AdsMoGoMediumBanner = 1;
	public static final int AdsMoGoLargerBanner = 2;
	public static final int WeatherAutomaticScreen = 3;
	
}
