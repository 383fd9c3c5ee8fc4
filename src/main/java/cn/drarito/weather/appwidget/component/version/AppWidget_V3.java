/*
 * Fills the third-generation widget layouts, whose main image is a day or night weather background
 * rather than an icon. setWeatherData first assigns the size-specific NIGHT and DAY name prefixes
 * and then calls getWeatherBg, which appends a two-digit weather index and resolves the drawable
 * by name, so the prefixes must be set before that call. setPendingIntent binds taps for the app,
 * the date settings and refresh, and setWidgetTime draws the clock from "w2" digit images.
 */
package cn.drarito.weather.appwidget.component.version;

import cn.drarito.weather.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.RemoteViews;

import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.appwidget.component.WeatherWidget;
import cn.drarito.weather.appwidget.component.WidgetConfig.Widget;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppWidget_V3 extends WeatherWidget {
    /**
     * Drawable name prefixes; they are null until setWeatherData assigns them, and concatenating
     * null would produce names that start with "null".
     */
    String NIGHT, DAY;

    public AppWidget_V3(Context context) {
        super(context);
    }

    private int getWeatherBg(MeteInfo meteInfo) {
        //夜晚
        String resName = "";
        if (meteInfo != null) {
            // Night is judged from the data's release time, not from the current clock.
            boolean needResetNight = DateUtil.isNight(meteInfo.getReleaseTime());

            Integer phen = meteInfo.getPhen();
            if (phen != null) {
                String weather = Integer.toString(phen);
                // Single-digit codes are padded, e.g. phen 7 becomes "07", before WeatherUtils
                // maps the code to a background index.
                if (weather.length() < 2) {
                    weather = "0" + weather;
                }
                String index = WeatherUtils.getWeatherBgIndex(weather);
                if (needResetNight) {
                    resName = NIGHT + index;
                } else {
                    resName = DAY + index;
                }
            } else {
                // Without a weather code, the "00" background of the day or night set is used.
                if (needResetNight) {
                    resName = NIGHT + "00";
                } else {
                    resName = DAY + "00";
                }
            }
        } else {
            // With no data at all, the current time decides between the night and day "00"
            // backgrounds.
            if (DateUtil.isNight(new Date())) {
                resName = NIGHT + "00";
            } else {
                resName = DAY + "00";
            }

        }
        // setWeatherData treats -1 as no match and substitutes the day00 drawable for the current
        // size.
        return ResParseUtil.getRes(resName, -1);
    }

    @Override
    public void setPendingIntent(RemoteViews views) {
        PendingIntent pendingIntent;
        //天气,日期
        Intent intent = new Intent(ctx, MainActivity.class);
        pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_weather_img, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_txt_cityName, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_weather_temp, pendingIntent);

        //打开日期
        intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        // This class binds no alarm action; the time banner opens the system date settings.
        views.setOnClickPendingIntent(R.id.widget_timebanner, pendingIntent);

        //更新天气
        if (category == Widget.APPWIDGET3_4X1) {
            // APPWIDGET3_4X1 selects the 4x1 refresh action; every other category gets the 4x2
            // action.
            intent = new Intent("cn.drarito.weather.intent.action.service.update_appwidget4x1");
        } else {
            intent = new Intent("cn.drarito.weather.intent.action.service.update_appwidget4x2");
        }
        pendingIntent = PendingIntent.getService(ctx, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_refresh, pendingIntent);

    }

    @Override
    public void setWeatherData(RemoteViews views, List<MeteInfo> meteInfoList, MeteInfo meteInfo, String temperature, String weatherIconUrl, String cityName, String weatherDesc) {
        int res;

        if (category == Widget.APPWIDGET3_4X1) {
            // The 4x1 variant shows only the background image; the forecast line is written only
            // for other sizes.
            NIGHT = "widget3_4x1_night";
            DAY = "widget3_4x1_day";

            res = getWeatherBg(meteInfo);
            if (res == -1)
                res = R.drawable.widget3_4x1_day00;
            views.setImageViewResource(R.id.widget_weather_img, res);

        } else {
            NIGHT = "widget3_4x2_night";
            DAY = "widget3_4x2_day";

            res = getWeatherBg(meteInfo);
            if (res == -1)
                res = R.drawable.widget3_4x2_day00;
            views.setImageViewResource(R.id.widget_weather_img, res);

            // replaceAll takes regexes: every "°" becomes "°C" and every "/" becomes "~", so
            // "25°/18°" turns into "25°C~18°C".
            String weatherForcast = getForcastWeather(meteInfoList).replaceAll("°", "°C").replaceAll("\\/", "~");
            views.setTextViewText(R.id.widget_forcast, weatherForcast);
        }

        views.setTextViewText(R.id.widget_weather_info, weatherDesc);
        // "C" is appended to the temperature as passed.
        views.setTextViewText(R.id.widget_weather_temp, temperature + "C");

    }

    @Override
    public void setWidgetTime(RemoteViews views, Calendar calendar, int hour0, int hour1, int minute0, int minute1) {
        views.setImageViewResource(R.id.widget_hour_left, ResParseUtil.getWidgetTimeRes("w2", hour0));
        views.setImageViewResource(R.id.widget_hour_right, ResParseUtil.getWidgetTimeRes("w2", hour1));
        views.setImageViewResource(R.id.widget_minute_left, ResParseUtil.getWidgetTimeRes("w2", minute0));
        views.setImageViewResource(R.id.widget_minute_right, ResParseUtil.getWidgetTimeRes("w2", minute1));

        //日期
        String date;
        // The 4x1 layout uses the MMDD format and other sizes use DateUtil.dateFormat; the weekday
        // from mWeekMap (key is DAY_OF_WEEK minus 1) follows after a space.
        if (category == Widget.APPWIDGET3_4X1) {
            date = DateUtil.MMDD().format(calendar.getTime());
        } else {
            date = DateUtil.dateFormat().format(calendar.getTime());
        }
        String week = mWeekMap.get(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        views.setTextViewText(R.id.widget_txt_date, date + " " + week);
    }
}
