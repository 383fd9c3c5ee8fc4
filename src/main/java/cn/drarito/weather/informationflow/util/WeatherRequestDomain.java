package cn.drarito.weather.informationflow.util;

import java.util.ArrayList;

/**
 * The information flow's names for the ad domains; each hands on to util.WeatherRequestDomain.
 */
public final class WeatherRequestDomain {
	public static boolean isTestModel = cn.drarito.weather.util.WeatherRequestDomain.isTestModel;
	public static final String configPath = cn.drarito.weather.util.WeatherRequestDomain.urlRecordData;

	public static String getDomainPrefix() {
		return cn.drarito.weather.util.WeatherRequestDomain.getSecondDomain();
	}

	public static String getDomainName() {
		return cn.drarito.weather.util.WeatherRequestDomain.getSecondDomain();
	}

	public static ArrayList getDomainList() {
		return cn.drarito.weather.util.WeatherRequestDomain.getThirdDomains();
	}

	public static ArrayList getDomainSuffixes() {
		return cn.drarito.weather.util.WeatherRequestDomain.getThirdDomains();
	}
}
