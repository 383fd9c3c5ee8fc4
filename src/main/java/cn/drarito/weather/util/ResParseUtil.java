package cn.drarito.weather.util;

import java.io.InputStream;
import java.util.Date;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.enums.WarningLevel;

/**
 * Picks drawables by name (weather, warning, guide, widget digits) from R.drawable, and the
 * current background bitmap.
 */
public class ResParseUtil {
	/** Asset name of the background the main screen shows now (set by MainActivityBgDefinit). */
	public static String bgFileName = null;

	private static Bitmap bg = null;
	private static String bgName = null;

	/** Drawable id by name, or def when R.drawable has no such name. */
	public static int getRes(String name, int def) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return def;
		}
	}

	private static String twoDigits(Integer code) {
		return code < 10 && code >= 0 ? "0" + code : Integer.toString(code);
	}

	/** Day icon of a phenomenon; weather_drawable_none when there is none. */
	public static int getWeatherDayDrawable(Integer phen) {
		if (phen == null) {
			return R.drawable.weather_drawable_none;
		}
		return getRes("weather_drawable_day" + twoDigits(phen), R.drawable.weather_drawable_none);
	}

	/** Night icon of a phenomenon, or -1 when only a day icon exists. */
	public static int getWeatherNightDrawable(Integer phen) {
		if (phen == null) {
			return -1;
		}
		return getRes("weather_drawable_night" + twoDigits(phen), -1);
	}

	/** Icon of a weather entry by its phenomenon and the time of day, or -1. */
	public static int getWeatherDrawable(MeteInfo info) {
		if (info == null || info.getPhen() == null) {
			return -1;
		}
		if (DateUtil.isNight(info.getReleaseTime() != null ? info.getReleaseTime() : new Date())) {
			int night = getWeatherNightDrawable(info.getPhen());
			if (night != -1) {
				return night;
			}
		}
		return getRes("weather_drawable_day" + twoDigits(info.getPhen()), -1);
	}

	/** Warning icon by type code followed by level code (e.g. "0102"), or -1. */
	public static int getWarningDrawable(String typeAndLevel) {
		return getRes("alarm_drawable_" + typeAndLevel, -1);
	}

	/** Badge of the main page's warning by the colour of its level: white, blue, yellow, orange, red. */
	public static int getMainPageWLDrawable(String levelCode) {
		WarningLevel level = WarningLevel.findById(levelCode);
		String[] colours = { "白色", "蓝色", "黄色", "橙色", "红色" };
		int index = 2;
		for (int i = 0; level != null && i < colours.length; i++) {
			if (colours[i].equals(level.name)) {
				index = i + 1;
			}
		}
		return getRes("warning_levle" + index + "_selector", R.drawable.warning_levle2_selector);
	}

	/** Thermometer image, ten steps from -20°C and below to 34°C and above. */
	public static int getWDJRes(Integer temp) {
		if (temp == null) {
			return R.drawable.live_temp_none;
		}
		int step = Math.max(1, Math.min(10, (temp + 20) / 6 + 1));
		return getRes("wdj_" + step, R.drawable.live_temp_none);
	}

	public static int getGuideDrawable(String guideId) {
		return getRes("guide_drawable_" + String.valueOf(guideId).toLowerCase(), R.drawable.guide_def_tag);
	}

	public static int getGuideSmallDrawable(String guideId) {
		return getRes("guide_drawable_small_" + String.valueOf(guideId).toLowerCase(), R.drawable.guide_def_tag);
	}

	/** Intro page image of GuidePageActivity (pages 0-3). */
	public static int getGuidePageImg(int index) {
		return getRes("guide" + index, R.drawable.guide0);
	}

	/** Clock digit of a widget: prefix "w" or "w2". */
	public static int getWidgetTimeRes(String prefix, int digit) {
		return getRes(prefix + "_" + digit, R.drawable.w_0);
	}

	/** Preview of a widget style, e.g. "appwidget3_4x1". */
	public static int getWidgetThumbnailRes(String version) {
		return getRes(version, R.drawable.widget_default_icon);
	}

	/** Frame 1-12 of the city view's loading spinner. */
	public static int getWeatherLoadingIcon(int index) {
		return getRes("r" + index, R.drawable.r1);
	}

	/** The background the main screen shows now, for the other screens to share it. */
	public static synchronized Bitmap getBg(Context context) {
		String name = bgFileName;
		if (name == null) {
			name = DateUtil.isNight(new Date()) ? "weather_bg_night00.jpg" : "weather_bg_day00.jpg";
		}
		if (bg == null || !name.equals(bgName)) {
			InputStream is = null;
			try {
				is = context.getAssets().open(name);
				bg = BitmapFactory.decodeStream(is);
				bgName = name;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) is.close();
				} catch (Exception e) {
				}
			}
		}
		return bg;
	}

	/** Drops the cached background on exit. */
	public static synchronized void release() {
		bg = null;
		bgName = null;
		bgFileName = null;
	}
}
