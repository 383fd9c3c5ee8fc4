/*
 * Refreshes the forecast for the default city every 70 minutes, keeping its last success time
 * under "PUSH_FORCAST". It keeps the base class's empty handleData, so a success only stamps the
 * time and reschedules.
 */
package cn.drarito.weather.service.component.refresh;

import android.content.Context;

import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

/**
 * 预报刷新
 */
public class WeatherForcastRefreshTask extends RefreshTask {

    public WeatherForcastRefreshTask(Context ctx) {
        super(ctx);
        taskTag = "PUSH_FORCAST";
        refreshTime=forcastRefreshTime;
    }

    @Override
    public void doTask() {
        // No request is sent until CityLoader has set cityId from the default city.
        if (cityId != null) {
            TQTLog.saveLog(ctx, LogType.WEATHERLOG, new StringBuffer("cityId=").append(cityId).append(",重连次数=")
                    .append(reconnectCount).toString(), true);
            WeatherApi.refreshForcastWeather(ctx, cityId, callback);
        }
    }
}
