package cn.drarito.weather.informationflow.util;

import android.app.Activity;

import cn.drarito.weather.controller.CountryResolver;

/**
 * The country code sent with the information flow's exposure reports.
 */
public final class AdUtils {
	public static String getReportInfo(Activity activity) {
		return CountryResolver.getCountryCode(activity);
	}
}
