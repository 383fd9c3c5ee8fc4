package cn.drarito.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.WarningInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LunarAndResRulesTest {

	private static String lunar(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day, 12, 0);
		LunarCalendar lunar = new LunarCalendar();
		lunar.set(c);
		return lunar.getYearGZ() + lunar.getLunarMonthString() + "月" + lunar.getLunarDayString();
	}

	@Test
	public void lunarDates() {
		assertEquals("甲午年正月初一", lunar(2014, 1, 31));
		assertEquals("甲午年正月二十", lunar(2014, 2, 19));
		assertEquals("癸卯年闰二月初十", lunar(2023, 3, 31));
		assertEquals("癸卯年腊月廿九", lunar(2024, 2, 8));
	}

	@Test
	public void drawablesByName() {
		assertEquals(R.drawable.weather_drawable_day01, ResParseUtil.getWeatherDayDrawable(1));
		// no icon for phenomenon 5: the day lookup falls back, the night one says -1
		assertEquals(R.drawable.weather_drawable_none, ResParseUtil.getWeatherDayDrawable(5));
		assertEquals(-1, ResParseUtil.getWeatherNightDrawable(2));
		assertEquals(R.drawable.alarm_drawable_0102, ResParseUtil.getWarningDrawable("0102"));
		assertEquals(-1, ResParseUtil.getWarningDrawable("01020102"));
		assertEquals(R.drawable.w2_7, ResParseUtil.getWidgetTimeRes("w2", 7));
		assertEquals(R.drawable.guide_drawable_small_ct, ResParseUtil.getGuideSmallDrawable("CT"));
	}

	@Test
	public void warningBadgeAndThermometer() {
		// two-digit and four-digit level families share colours: red is the highest badge in both
		assertEquals(R.drawable.warning_levle5_selector, ResParseUtil.getMainPageWLDrawable("04"));
		assertEquals(R.drawable.warning_levle5_selector, ResParseUtil.getMainPageWLDrawable("0105"));
		assertEquals(R.drawable.warning_levle1_selector, ResParseUtil.getMainPageWLDrawable("0101"));
		assertEquals(R.drawable.wdj_1, ResParseUtil.getWDJRes(-30));
		assertEquals(R.drawable.wdj_10, ResParseUtil.getWDJRes(40));
		assertEquals(R.drawable.live_temp_none, ResParseUtil.getWDJRes(null));
	}

	private static WarningInfo warning(String level, boolean read) {
		WarningInfo info = new WarningInfo();
		info.setLevelCode(level);
		info.setRead(read);
		return info;
	}

	@Test
	public void backgroundIndexAndShownWarning() {
		// weather kinds share a background: snow, storm, fog, haze, hail, thunder, the rest rain
		assertEquals("05", WeatherUtils.getWeatherBgIndex("14"));
		assertEquals("07", WeatherUtils.getWeatherBgIndex("31"));
		assertEquals("06", WeatherUtils.getWeatherBgIndex("18"));
		assertEquals("09", WeatherUtils.getWeatherBgIndex("53"));
		assertEquals("04", WeatherUtils.getWeatherBgIndex("05"));
		assertEquals("08", WeatherUtils.getWeatherBgIndex("04"));
		assertEquals("03", WeatherUtils.getWeatherBgIndex("07"));
		// the badge shows the highest unread level
		WarningInfo orange = warning("03", false);
		assertSame(orange, WeatherUtils.getWarningInfoByLevel(Arrays.asList(warning("01", false), orange, warning("04", true))));
	}

	@Test
	public void aReadFirstWarningGivesWayToTheUnreadOne() {
		WarningInfo read = warning("04", true), unread = warning("01", false);
		read.setReleaseTime(new Date(2000));
		unread.setReleaseTime(new Date(1000));
		// the notification takes the newest unread warning, the badge the highest unread level
		assertSame(unread, WeatherUtils.getWarningInfoByReleaseTime(Arrays.asList(read, unread)));
		assertSame(unread, WeatherUtils.getWarningInfoByLevel(Arrays.asList(read, unread)));
	}
}
