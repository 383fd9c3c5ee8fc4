/*
 * Refreshes air-quality data for the default city on the cycle run by RefreshTask, waiting 80
 * minutes after the last success stored under "PUSH_AQI". It uses the base class's empty
 * handleData, so a success only stamps the time and reschedules.
 */
package cn.drarito.weather.service.component.refresh;

import android.content.Context;

import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

/**
 * aqi刷新
 */
public class AqiRefreshTask extends RefreshTask {
    public AqiRefreshTask(Context ctx) {
        super(ctx);
        taskTag = "PUSH_AQI";
        refreshTime=aqiRefreshTime;
    }

    /* 
     * @see cn.drarito.weather.service.component.refresh.RefreshTask#doTask()
     */
    @Override
    public void doTask() {
        // cityId stays null until CityLoader has read a default city, so no request is sent before
        // then.
        if (cityId != null) {
            TQTLog.saveLog(ctx, LogType.AQILOG, new StringBuffer("cityId=")
                    .append(cityId).append(",重连次数=").append(reconnectCount).toString(), true);
            WeatherApi.refreshAqi(ctx, cityId, callback);
        }
    }

}
