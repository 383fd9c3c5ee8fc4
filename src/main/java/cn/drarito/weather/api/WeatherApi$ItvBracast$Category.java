/*
 * Holds the extra key under which WeatherApi broadcasts carry the city ID.
 */
package cn.drarito.weather.api;

public enum WeatherApi$ItvBracast$Category {
	/**
	 * 功能介绍:广播中附带的城市ID
	 * */
	EXTERA_CITY("EXTRA_CITY");

	public String value;

	WeatherApi$ItvBracast$Category(String value) {
		this.value = value;
	}
}
