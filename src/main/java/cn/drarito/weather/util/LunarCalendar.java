package cn.drarito.weather.util;

import java.util.Calendar;

import android.icu.util.ChineseCalendar;

/**
 * Chinese lunar date of a day: stem-branch year, lunar month and lunar day as text.
 */
public class LunarCalendar {
	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private final ChineseCalendar chinese = new ChineseCalendar();

	public void set(Calendar calendar) {
		chinese.setTimeInMillis(calendar.getTimeInMillis());
	}

	/** Year in the sixty-year cycle, e.g. 甲午年. */
	public String getYearGZ() {
		int cycleYear = chinese.get(ChineseCalendar.YEAR) - 1;
		return STEMS[cycleYear % 10] + BRANCHES[cycleYear % 12] + "年";
	}

	/** 正, 二 … 冬, 腊; 闰 before a leap month. */
	public String getLunarMonthString() {
		String month = MONTHS[chinese.get(ChineseCalendar.MONTH)];
		return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + month : month;
	}

	/** 初一 … 初十, 十一 … 二十, 廿一 … 三十. */
	public String getLunarDayString() {
		int day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return DAY_TENS[(day - 1) / 10] + DIGITS[(day - 1) % 10];
	}
}
