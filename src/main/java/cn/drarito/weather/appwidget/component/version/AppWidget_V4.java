/*
 * Fills the fourth-generation widget layouts, which add wind, air quality, a lunar date and, on
 * 4x2, forecast lines for today and tomorrow. setPendingIntent routes taps to the app, a refresh
 * service, the alarm screen, a diagram screen on 4x2 and a city-switch service. setWeatherData
 * combines the passed data with the stored air-quality record for the default city. setWidgetTime
 * draws digit images, the Gregorian date and the lunar date for the current moment.
 */
package cn.drarito.weather.appwidget.component.version;

import cn.drarito.weather.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.activity.DiagramActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.appwidget.component.WeatherWidget;
import cn.drarito.weather.appwidget.component.WidgetConfig.Widget;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.LunarCalendar;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppWidget_V4 extends WeatherWidget {


    public AppWidget_V4(Context context) {
        super(context);
    }

    @Override
    public void setPendingIntent(RemoteViews views) {
        PendingIntent pendingIntent;
        Intent intent;

        // 天气,日期
        intent = new Intent(ctx, MainActivity.class);
        pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        // Icon, temperature, wind and air quality share the PendingIntent that opens MainActivity;
        // the today line joins them only on 4x2, the only size where that view is filled.
        views.setOnClickPendingIntent(R.id.widget_weather_img, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_weather_temp, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_wind_power_direction, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_air_quality, pendingIntent);
        if (category == Widget.APPWIDGET4_4X2)
            views.setOnClickPendingIntent(R.id.widget_today_weather_info, pendingIntent);

        //刷新
        if (category == Widget.APPWIDGET4_4X1) {
            // APPWIDGET4_4X1 selects the 4x1 refresh action; any other category gets the 4x2
            // action.
            intent = new Intent("cn.drarito.weather.intent.action.service.update_appwidget4x1");
        } else {
            intent = new Intent("cn.drarito.weather.intent.action.service.update_appwidget4x2");
        }
        pendingIntent = PendingIntent.getService(ctx, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_refresh, pendingIntent);

        //闹钟
        if (isAlarmClickable) {
            // When isAlarmClickable is set, the time banner, the date and the lunar date all open
            // the system alarm screen.
            intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
            views.setOnClickPendingIntent(R.id.widget_timebanner, pendingIntent);
            views.setOnClickPendingIntent(R.id.widget_txt_date, pendingIntent);
            views.setOnClickPendingIntent(R.id.widget_lunar_date, pendingIntent);
        }

        //图表
        if (category == Widget.APPWIDGET4_4X2) {
            intent = new Intent(ctx, DiagramActivity.class);
            // The launched DiagramActivity can read "widget" under the "flag" extra.
            intent.putExtra("flag", "widget");
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
            views.setOnClickPendingIntent(R.id.widget_tomorrow_weather_info, pendingIntent);
        }

        //切换城市
        intent = new Intent("cn.drarito.weather.intent.action.service.switch_appwidgetcity");
        // Tapping the city name sends the switch-city action to a service rather than opening the
        // app.
        pendingIntent = PendingIntent.getService(ctx, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_txt_cityName, pendingIntent);
    }

    @Override
    public void setWeatherData(RemoteViews views, List<MeteInfo> meteInfoList, MeteInfo meteInfo, String temperature, String weatherIconUrl, String cityName, String weatherDesc) {
        int res = ResParseUtil.getWeatherDrawable(meteInfo);
        if (res == -1)
            res = R.drawable.weather_drawable_none;
        views.setImageViewResource(R.id.widget_weather_img, res);

        if (category == Widget.APPWIDGET4_4X2) {
            //今天 天气
            StringBuffer sb = new StringBuffer("今天").append(" ");

            // Today's line starts as "今天 " and gets the description and forecast only when both
            // are non-empty, with the forecast rewritten, e.g. "25°/18°" to "25°C~18°C".
            String weatherForcast = getForcastWeather(meteInfoList);
            if (!StringUtils.isEmpty(weatherForcast) && !StringUtils.isEmpty(weatherDesc)) {
                weatherForcast = weatherForcast.replaceAll("°", "°C").replaceAll("\\/", "~");
                sb.append(weatherDesc).append(" ").append(weatherForcast);
            }
            views.setTextViewText(R.id.widget_today_weather_info, sb.toString());

            //明天 天气
            MeteInfo afterTomome = meteInfoList.get(4);
            // List entries 4 and 5 are read without checks, so on 4x2 meteInfoList must hold at
            // least six non-null items; entry 4 supplies tomorrow's weather code and one
            // temperature, and entry 5 supplies the other.
            Integer nextRes = afterTomome.getPhen();
            String weatherDesc2 = WeatherUtils.getWeather(nextRes);
            Integer temp1 = afterTomome.getTemp();
            Integer temp2 = meteInfoList.get(5).getTemp();
            String temperature2 = "";
            // Entry 5's temperature comes first: 18 and 25 give "18°C~25°C", a null entry-5 value
            // gives "~25°C", and both null give "~".
            if (temp2 == null) {
                temperature2 = "~";
            } else {
                temperature2 = temp2 + "°C" + "~";
            }
            if (temp1 != null) {
                temperature2 = temperature2 + temp1 + "°C";
            }
            sb = new StringBuffer("明天").append(" ").append(weatherDesc2)
                    .append(" ").append(temperature2);
            views.setTextViewText(R.id.widget_tomorrow_weather_info, sb.toString());
        }

        views.setTextViewText(R.id.widget_weather_temp, temperature);

        //pm
        AirQualityInfo airQualityInfo = WeatherDB.getAirQualityInfo(ctx, (UserDB.getDefaultCity(ctx)).getId());
        // The record is looked up by the default city's id, which must exist; when no record is
        // stored, the air-quality text is not written in this update.
        if (airQualityInfo != null) {
            String pm = "空指:" + airQualityInfo.getLevel();
            views.setTextViewText(R.id.widget_air_quality, pm);
        }

        //	风向,风速
        String windDirec = meteInfo.getWindDirection().name;
        Integer windSpeed = meteInfo.getWindPower();
        if (windSpeed == null)
            windSpeed = 0;
        views.setTextViewText(R.id.widget_wind_power_direction, new StringBuilder().append(windDirec).append(windSpeed).append("级").toString());
    }

    @Override
    public void setWidgetTime(RemoteViews views, Calendar calendar, int hour0, int hour1, int minute0, int minute1) {
        // Each digit is drawn as an image looked up under the "w2" prefix.
        views.setImageViewResource(R.id.widget_hour_left, ResParseUtil.getWidgetTimeRes("w2", hour0));
        views.setImageViewResource(R.id.widget_hour_right, ResParseUtil.getWidgetTimeRes("w2", hour1));
        views.setImageViewResource(R.id.widget_minute_left, ResParseUtil.getWidgetTimeRes("w2", minute0));
        views.setImageViewResource(R.id.widget_minute_right, ResParseUtil.getWidgetTimeRes("w2", minute1));

        //日期
        String date = DateUtil.yyyy_MM_dd().format(calendar.getTime());
        // The weekday key is DAY_OF_WEEK minus 1 ("0" for Sunday), and the weekday is written four
        // spaces after the date.
        String week = mWeekMap.get(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        views.setTextViewText(R.id.widget_txt_date, new StringBuilder().append(date).append("    ").append(week).toString());

        Date d = new Date();
        // The passed calendar is reset to the current time, so the lunar date always reflects now
        // and the caller's Calendar object is changed as a side effect.
        calendar.setTime(d);
        LunarCalendar lunarCalendar = new LunarCalendar();
        lunarCalendar.set(calendar);
        String month = lunarCalendar.getLunarMonthString();
        String lunarDay = lunarCalendar.getLunarDayString();
        // The lunar month and day strings are joined as month + "月" + day.
        views.setTextViewText(R.id.widget_lunar_date, new StringBuilder().append(month).append("月").append(lunarDay).toString());
    }
}
