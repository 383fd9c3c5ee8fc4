/*
 * Keeps server addresses and tokens in static fields shared by the whole app. The static block
 * fills the login key, login URL and the weather, submit and push domains from native code; the
 * other fields stay null until their setters run. Feedback and report URLs are built on each call
 * from the submit domain.
 */
package cn.drarito.weather.api;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.util.JNILogic;

public class ServerPath {
	private static String loginKey = null;
	private static String userTocken = null;
	private static String decodeKeyURL = null;
	private static String login = null;
	private static String submit = null;
	private static String news = null;
	private static String adm = null;
	private static String weather = null;
	private static String push = null;

	static {
		JNILogic jni = new JNILogic();
		loginKey = jni.getLoginUsertocken();
		login = jni.getLoginURL(true);
		weather = jni.getWeatherDomain();
		submit = jni.getSubmitDomain();
		push = jni.getPushDomain();
	}

	public static String adm() {
		return adm;
	}

	public static String getDecodeKeyUrl() {
		return decodeKeyURL;
	}

	/**
	 * 反馈服务地址
	 */
	public static String getFeedback() {
		// A submit domain s gives s/UserBehaviorService/feedback; a null or empty domain gives
		// null rather than a bare path.
		return StringUtils.isEmpty(submit) ? null : submit
				+ "/UserBehaviorService/feedback";
	}

	public static String getLoginkey() {
		return loginKey;
	}

	public static String getPush() {
		return push;
	}

	/**
	 * 上报服务地址
	 */
	public static String getReportUrl() {
		return StringUtils.isEmpty(submit) ? null : submit
				+ "/UserBehaviorService/operateinfo";
	}

	public static String getUserTocken() {
		return userTocken;
	}

	public static String login() {
		return login;
	}

	public static String news() {
		return news;
	}

	public static void setAdm(String adm) {
		ServerPath.adm = adm;
	}

	public static void setDecodeKEY(String url) {
		decodeKeyURL = url;
	}

	public static void setNews(String news) {
		ServerPath.news = news;
	}

	public static void setSubmit(String url) {
		// Null or empty input is ignored, so the natively loaded domain stays in place; setWeather
		// below works the same way.
		if (!StringUtils.isEmpty(url))
			ServerPath.submit = url;
	}

	public static void setUserTocken(String userTocken) {
		ServerPath.userTocken = userTocken;
	}

	public static void setWeather(String weather) {
		if (!StringUtils.isEmpty(weather))
			ServerPath.weather = weather;
	}

	public static String weather() {
		return weather;
	}
}
