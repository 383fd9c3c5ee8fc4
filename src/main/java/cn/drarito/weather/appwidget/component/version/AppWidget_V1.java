/*
 * Fills the first-generation widget layouts for both sizes. setPendingIntent binds taps to the
 * app, the system date settings, the alarm screen and a refresh service. setWeatherData writes the
 * icon, description and temperature, and setWidgetTime writes the clock as text plus the date. The
 * inherited category field decides which size variant each step takes.
 */
package cn.drarito.weather.appwidget.component.version;

import cn.drarito.weather.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.appwidget.component.WeatherWidget;
import cn.drarito.weather.appwidget.component.WidgetConfig.Widget;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;

import java.util.Calendar;
import java.util.List;

public class AppWidget_V1 extends WeatherWidget {


    public AppWidget_V1(Context context) {
        super(context);
    }

    @Override
    public void setPendingIntent(RemoteViews views) {
        //天气，日期
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class), 0);
        // One activity PendingIntent is shared by the icon, city name and temperature, so each of
        // them opens MainActivity.
        views.setOnClickPendingIntent(R.id.widget_weather_img, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_txt_cityName, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_weather_temp, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_txt_date, PendingIntent.getActivity(ctx, 0, new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0));


        // The alarm binding is skipped unless isAlarmClickable is set, which leaves the alarm view
        // without a click action.
        if (isAlarmClickable) {
            //闹钟
            views.setOnClickPendingIntent(R.id.widget_alarm, PendingIntent.getActivity(ctx, 0, new Intent(android.provider.AlarmClock.ACTION_SET_ALARM), 0));
        }
        //刷新小控件
        Intent intent;
        // Only APPWIDGET1_4X1 gets the 4x1 refresh action; every other category falls through to
        // the 4x2 action.
        if (category == Widget.APPWIDGET1_4X1) {
            intent = new Intent("cn.drarito.weather.intent.action.service.update_appwidget4x1");
        } else {
            intent = new Intent("cn.drarito.weather.intent.action.service.update_appwidget4x2");
        }
        PendingIntent flushPendingIntent = PendingIntent.getService(ctx, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_refresh, flushPendingIntent);
    }

    @Override
    public void setWeatherData(RemoteViews views, List<MeteInfo> meteInfoList, MeteInfo meteInfo, String temperature, String weatherIconUrl, String cityName, String weatherDesc) {
        int res = ResParseUtil.getWeatherDrawable(meteInfo);
        // ResParseUtil signals no match with -1, so a placeholder drawable is used instead of an
        // invalid id.
        if (res == -1)
            res = R.drawable.weather_drawable_none;
        views.setImageViewResource(R.id.widget_weather_img, res);

        String forcast = getForcastWeather(meteInfoList);
        if (!StringUtils.isEmpty(forcast)) {
            // The 4x2 layout stacks forecast and description on two lines, and any other category
            // joins them with a space; when the forecast is empty, the description is written as
            // passed.
            if (category == Widget.APPWIDGET1_4X2) {
                weatherDesc = forcast + "\n" + weatherDesc;
            } else {
                weatherDesc = forcast + " " + weatherDesc;
            }
        }

        if (temperature != null) {
            // A two-character temperature is padded to three characters with a leading space;
            // other lengths and null pass through unchanged.
            if (temperature.length() == 2) {
                temperature = " " + temperature;
            }
        }

        views.setTextViewText(R.id.widget_weather_info, weatherDesc);
        views.setTextViewText(R.id.widget_weather_temp, temperature);
    }

    @Override
    public void setWidgetTime(RemoteViews views, Calendar calendar, int hour0, int hour1, int minute0, int minute1) {
        // Hour and minute arrive as separate digits and are concatenated, e.g. hour0=0 and hour1=9
        // give "09".
        views.setTextViewText(R.id.widget_hour, new StringBuilder().append(hour0).append(hour1).toString());
        views.setTextViewText(R.id.widget_minute, new StringBuilder().append(minute0).append(minute1).toString());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 yields the keys "0"
        // to "6" for mWeekMap, and the weekday follows the date after a space.
        views.setTextViewText(R.id.widget_txt_date, new StringBuilder().append(DateUtil.MM_DD().format(calendar.getTime()))
                .append(" ").append(mWeekMap.get(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1))).toString()
        );
    }
}
