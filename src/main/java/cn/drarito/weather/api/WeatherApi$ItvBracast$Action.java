/*
 * Intent action strings broadcast after each WeatherApi load or refresh finishes, one constant per
 * data kind.
 */
package cn.drarito.weather.api;

public enum WeatherApi$ItvBracast$Action {
	/**
	 * 功能介绍:loadCityWeather请求后发送的广播
	 * */
	LOADDATA("cn.drarito.weather.intent.action.loaddata"),
	/**
	 *  refreshWarningData请求后发送的广播
	 */
	WARNING("cn.drarito.weather.intent.action.warning"),
	/**
	 *  refreshGuides请求后发送的广播
	 */
	GUIDE("cn.drarito.weather.intent.action.guide"),
	/**
	 * refreshAqi请求后发送的广播
	 */
	AQI("cn.drarito.weather.intent.action.aqi"),
	/**
	 * refreshForcastWeather请求后发送的广播
	 * */
	WEATHER("cn.drarito.weather.intent.action.weather"),
	/**
	 * refreshLiveInfos请求后发送的广播
	 * */
	LIVEINFO("cn.drarito.weather.intent.action.liveinfo");
	
	/**
	 * Action string that WeatherApi.sendBrocast passes to Intent.setAction.
	 */
	public  String value;
	WeatherApi$ItvBracast$Action(String value) {
		this.value = value;
	}
}
