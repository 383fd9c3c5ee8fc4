/*
 * Fills the second-generation widget layouts for both sizes. setPendingIntent binds taps to the
 * app, the date settings, the alarm screen and a refresh service. setWeatherData writes the icon,
 * the merged forecast text and the temperature. setWidgetTime draws the clock as four digit images
 * and writes the date and weekday to separate views. The inherited category field picks the size
 * variant.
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

public class AppWidget_V2 extends WeatherWidget {

    public AppWidget_V2(Context context) {
        super(context);
    }

    @Override
    public void setPendingIntent(RemoteViews views) {
        Intent intent;

        //天气,日期
        intent = new Intent(ctx, MainActivity.class);
        // One PendingIntent that opens MainActivity is shared by the icon, city name and
        // temperature.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_weather_img, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_txt_cityName, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_weather_temp, pendingIntent);

        //打开日期
        intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
        pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        // Here the whole time banner opens the system date settings.
        views.setOnClickPendingIntent(R.id.widget_timebanner, pendingIntent);

        if (isAlarmClickable) {
            //闹钟
            intent = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
            // Bound only when isAlarmClickable is set.
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
            views.setOnClickPendingIntent(R.id.widget_alarm, pendingIntent);
        }
        //刷新
        if (category == Widget.APPWIDGET2_4X1) {
            // APPWIDGET2_4X1 selects the 4x1 refresh action; any other category gets the 4x2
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
        int res = ResParseUtil.getWeatherDrawable(meteInfo);
        // A result of -1 from ResParseUtil means no drawable matched, so the placeholder is shown.
        if (res == -1)
            res = R.drawable.weather_drawable_none;
        views.setImageViewResource(R.id.widget_weather_img, res);

        String weatherForcast = getForcastWeather(meteInfoList);
        // Forecast and description are merged only if both are non-empty: the 4x1 layout uses " |
        // " and other sizes use two spaces; otherwise the description is written as passed.
        if (!StringUtils.isEmpty(weatherForcast) && !StringUtils.isEmpty(weatherDesc)) {
            if (category == Widget.APPWIDGET2_4X1) {
                weatherDesc = weatherForcast + " | " + weatherDesc;
            } else {
                weatherDesc = weatherForcast + "  " + weatherDesc;
            }
        }

        views.setTextViewText(R.id.widget_weather_info, weatherDesc);
        views.setTextViewText(R.id.widget_weather_temp, temperature);
    }

    @Override
    public void setWidgetTime(RemoteViews views, Calendar calendar, int hour0, int hour1, int minute0, int minute1) {
            // Each digit becomes an image resource that ResParseUtil looks up under the "w"
            // prefix, with one ImageView per digit.
            views.setImageViewResource(R.id.widget_hour_left, ResParseUtil.getWidgetTimeRes("w", hour0));
            views.setImageViewResource(R.id.widget_hour_right, ResParseUtil.getWidgetTimeRes("w", hour1));
            views.setImageViewResource(R.id.widget_minute_left, ResParseUtil.getWidgetTimeRes("w", minute0));
            views.setImageViewResource(R.id.widget_minute_right, ResParseUtil.getWidgetTimeRes("w", minute1));

            String date = DateUtil.yyyy_MM_dd().format(calendar.getTime());
            // DAY_OF_WEEK minus 1 gives the keys "0" (Sunday) to "6"; the weekday from weekMap is
            // wrapped in parentheses and written to its own view.
            String week = "(" + weekMap.get(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1)) + ")";

            views.setTextViewText(R.id.widget_txt_date, date);
            views.setTextViewText(R.id.widget_txt_week, week);
    }
}
