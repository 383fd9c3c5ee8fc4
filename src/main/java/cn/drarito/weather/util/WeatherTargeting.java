/*
 * Keeps user profile details in static fields shared by the whole process, so no instance is
 * needed. resetData runs at class load and can be called again to clear everything except
 * countryCode and adchinaDefaultImage. setAge, setBirthDate and setBirthday all end in birthDate,
 * which is the value getAge reads. Keywords exist both as one string and as a separate set, and
 * the two are kept independently.
 */
package cn.drarito.weather.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户信息
 *
 */
public class WeatherTargeting {
	private static String appName;// 应用名称
	private static String companyName;// 公司名称
	private static Gender gender;// 用户性别
	private static GregorianCalendar birthDate;// 出生日期
	private static String postalCode;// 区域代码
	private static String keywords;// 关键字
	/**
	 * Stays null until addKeyword or setKeywordSet supplies a set, so getKeywordSet may return
	 * null.
	 */
	private static Set keywordSet;
	private static int adchinaDefaultImage;// Add the local default picture resources ...
	
	private static  String birthday;// 出生日期

	private static String telephoneNumber;// 电话
	
	public static String countryCode = "";

	static {
		resetData();
	}

	/**
	 * Creates the set on first use; the HashSet ignores a keyword that is already present.
	 */
	public static void addKeyword(String keyword) {
		if (keywordSet == null) {
			keywordSet = new HashSet();
		}
		keywordSet.add(keyword);
	}

	public static int getAdchinaDefaultImage() {
		return adchinaDefaultImage;
	}

	/**
	 * Compares calendar years only, so a birthday still ahead in the current year counts the full
	 * difference. Returns -1 when no birth date is set.
	 */
	public static int getAge() {
		if (birthDate != null) {
			Calendar cal = Calendar.getInstance();
			return cal.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
		}
		return -1;
	}

	public static String getAppName() {
		return appName;
	}

	public static GregorianCalendar getBirthDate() {
		return birthDate;
	}
	
	public static String getBirthday() {
		return birthday;
	}

	public static String getCompanyName() {
		return companyName;
	}

	public static Gender getGender() {
		return gender;
	}

	public static Set getKeywordSet() {
		return keywordSet;
	}

	public static String getKeywords() {
		return keywords;
	}

	public static String getPostalCode() {
		return postalCode;
	}

	public static String getTelephoneNumber() {
		return telephoneNumber;
	}

	public static void resetData() {
		appName = null;
		companyName = null;
		gender = Gender.UNKNOWN;
		birthDate = null;
		postalCode = null;
		keywords = null;
		keywordSet = null;
		telephoneNumber = null;
		birthday = null;
	}

	public static void setAdchinaDefaultImage(int adchinaDefaultImage) {
		WeatherTargeting.adchinaDefaultImage = adchinaDefaultImage;
	}

	/**
	 * Stores the first of January of the current year minus age, so getAge returns the same age,
	 * e.g. 30, for the rest of that year.
	 */
	public static void setAge(int age) {
		WeatherTargeting.birthDate = new GregorianCalendar(Calendar
				.getInstance().get(Calendar.YEAR)
				- age, 0, 1);
	}

	public static void setAppName(String appName) {
		WeatherTargeting.appName = appName;
	}

	public static void setBirthDate(GregorianCalendar birthDate) {
		WeatherTargeting.birthDate = birthDate;
	}

	public static void setBirthday(String birthday) {
		WeatherTargeting.birthday = birthday;
		// Expects at least eight leading digits laid out as year, month and day (positions 0-3,
		// 4-5, 6-7). A shorter or non-numeric value throws after birthday is stored but before
		// birthDate changes.
		String y = birthday.substring(0, 4);
		int year =Integer.parseInt(y);
		
		String m = birthday.substring(4, 6);
		int month =Integer.parseInt(m);
		
		String d = birthday.substring(6, 8);
		int day =Integer.parseInt(d);
		
		// Starts from the current moment, so the time-of-day fields keep the present time. The
		// month is lowered by one because Calendar months count from zero, e.g. "02" becomes 1.
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.YEAR, year);
		// Calendar.MONTH 从0开始
		gc.set(Calendar.MONTH, month - 1);
		gc.set(Calendar.DAY_OF_MONTH, day);
		setBirthDate(gc);
		}

	public static void setCompanyName(String companyName) {
		WeatherTargeting.companyName = companyName;
	}

	public static void setGender(Gender gender) {
		// A null gender falls back to UNKNOWN, the same value resetData sets.
		WeatherTargeting.gender = (gender == null) ? Gender.UNKNOWN : gender;
	}

	public static void setKeywordSet(Set keywordSet) {
		WeatherTargeting.keywordSet = keywordSet;
	}

	public static void setKeywords(String keywords) {
		WeatherTargeting.keywords = keywords;
	}

	public static void setPostalCode(String postalCode) {
		WeatherTargeting.postalCode = postalCode;
	}

	public static void setTelephoneNumber(String telephoneNumber) {
		WeatherTargeting.telephoneNumber = telephoneNumber;
	}

	/**
	 * 设置是否测试, 只有在测试时才能填写true, 请到webiste设置测试
	 * 
	 * @param testMode
	 */
	public static void setTestMode(boolean testMode) {
		// The argument is ignored, and no field changes.
		L.w(WeatherUtil.ADMOGO, "Please set testMode in Website");
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Type codes as small integers. The GETINFO group below uses its own values, e.g. a phone
	 * banner is 1 here but 2 there.
	 */
	public static final int PHONE_BANNER_AD = 1;
	public static final int APad_SMALL_BANNER_AD = 3;
	public static final int APad_BIG_BANNER_AD = 2;
	public static final int APad_RECTANGLE_AD = 4;
	public static final int APad_SKYSCRAPER_AD = 5;
	public static final int FULLSCREEN_AD = 6;
	public static final int VIDEO_AD = 11;
	public static final int SPLASH_AD = 12;
	public static final int DEFIND_AD = 10;
	
	/**
	 * Each GETINFO value is a distinct power of two, so several can be OR-ed into one int without
	 * overlap.
	 */
	public static final int GETINFO_PHONE_BANNER_AD = 2;
	public static final int GETINFO_VIDEO_AD = 8;
	public static final int GETINFO_DEFINED_AD = 16;
	public static final int GETINFO_SPLASH_AD = 32;
	public static final int GETINFO_FULLSCREEN_AD = 128;
}
