/*
 * Builds a new year-to-second, 14-digit timestamp formatter on each call.
 */
package cn.drarito.framework.base.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式化工具类
 * 
 */
public final class DateFormats {

	/**
	 * 时间戳日期格式
	 */
	public static SimpleDateFormat createTimestampFormat() {
		// Locale.ENGLISH keeps the output digits ASCII whatever the device locale is.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
	}
}
