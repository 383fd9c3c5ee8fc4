package cn.drarito.weather.api.enums;

/**
 * 数据类型
 * 天气数据
 *
 */
public enum DataType {
	/** 天气集合 */
	WEATHER("weather"),
	/** 实况数据 */
	LIVE("live"),
	/** 生活指数集合 */
	GUIDE("guide"),
	/** 预警信息 */
	WARNING("warning"),
	/** 逐时天气 */
	WEATHER_HOURS("weather_hours"),
	/** 空气质量 */
	AIR_QUALITY("air_quality"),
	/** 日出日落 */
	SUNRISE("sunrise"),
	/** 所有数据 */
	ALL("all");

	public final String name;
	
	private DataType(String name) {
		this.name=name;
	}
	
	/**
	 * Returns the lowercase name, e.g. "air_quality" for AIR_QUALITY, so valueOf(toString())
	 * throws.
	 */
	public final String toString(){
		return this.name;
	}
}
