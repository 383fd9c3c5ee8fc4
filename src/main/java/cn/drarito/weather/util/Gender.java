package cn.drarito.weather.util;

/**
 * 性别类型
 */
public enum Gender { 
	
	/**
	 * Declared first, so its ordinal is 0.
	 */
	UNKNOWN,
	
	/**
	 * 男性
	 */
	MALE,
	
	/** 
	 * 女性
	 */
	FEMALE, 
	
}
