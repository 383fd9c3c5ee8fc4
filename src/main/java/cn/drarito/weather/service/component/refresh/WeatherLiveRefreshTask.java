/*
 * Refreshes live weather for the default city every 20 minutes, keeping its last success time
 * under "PUSH_LIVE". It is the only task whose scheduling steps RefreshTask also writes to the
 * live-running log.
 */
package cn.drarito.weather.service.component.refresh;

import android.content.Context;

import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

/**
 * 实况天气信息刷新
 */
public class WeatherLiveRefreshTask extends RefreshTask{

	public WeatherLiveRefreshTask(Context ctx) {
		super(ctx);
		taskTag="PUSH_LIVE";
		refreshTime=liveRefreshTime;
	}

	/* 
	 * @see cn.drarito.weather.service.component.refresh.RefreshTask#doTask()
	 */
	@Override
	public void doTask() {
		if (cityId != null) {
			TQTLog.saveLog(ctx, LogType.LIVELOG,new StringBuffer("cityId=").append(cityId)
					.append(",areaId=").append(cityId)
					.append(",重连次数=").append(reconnectCount).toString(),true);
			// On success RefreshCallback posts LOADED; the empty handleData means only the time
			// stamp and the next load follow.
			WeatherApi.refreshLiveInfos(ctx,cityId,callback);
		}
	}

}
