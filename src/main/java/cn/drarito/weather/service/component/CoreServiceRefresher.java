/*
 * Owns five refresh tasks (live weather, forecast, air quality, warnings and push messages),
 * creates them in the constructor from one context, and turns them on or off from UserDB switches.
 * A switch counts as on unless its stored value is exactly "false", so a missing or null value
 * enables it. refreshNow runs the enabled tasks at once with schedule(true). The schedule* methods
 * arm periodic runs with schedule(false) or cancel them with unSchedule. release tears down all
 * five tasks.
 */
package cn.drarito.weather.service.component;

import android.content.Context;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.service.CoreService;
import cn.drarito.weather.service.component.refresh.AqiRefreshTask;
import cn.drarito.weather.service.component.refresh.PushMsgTask;
import cn.drarito.weather.service.component.refresh.WaringRefreshTask;
import cn.drarito.weather.service.component.refresh.WeatherForcastRefreshTask;
import cn.drarito.weather.service.component.refresh.WeatherLiveRefreshTask;

/**调用刷新服务方法 */
public class CoreServiceRefresher {
	
	private Logger logger = Logger.getLogger(CoreService.class);
	private Context ctx;
	
	private WeatherLiveRefreshTask liveRefreshTask;
	private WaringRefreshTask warningRefreshTask;
	private WeatherForcastRefreshTask forcastRefreshTask;
	private PushMsgTask pushMsgTask;
	private AqiRefreshTask aqiRefreshTask;


	public CoreServiceRefresher(Context ctx) {
		this.ctx = ctx;
		this.liveRefreshTask = new WeatherLiveRefreshTask(this.ctx);
		this.warningRefreshTask = new WaringRefreshTask(this.ctx);
		this.forcastRefreshTask = new WeatherForcastRefreshTask(this.ctx);
		this.pushMsgTask = new PushMsgTask(this.ctx);
		this.aqiRefreshTask = new AqiRefreshTask(this.ctx);
		
		TQTLog.saveLog(ctx, LogType.LIVE_RUNNING, "创建后台更新组件", true);
	}
	
	/**立刻刷新实时、预报数据*/
	public void refreshNow(){
		// KEY_AUTOREFRESH controls live, forecast and air-quality data together. Its log entry is
		// written only when these three are scheduled.
		if(!"false".equals(UserDB.getValue(ctx, "KEY_AUTOREFRESH"))){
			liveRefreshTask.schedule(true);
			forcastRefreshTask.schedule(true);
			aqiRefreshTask.schedule(true);
			
			TQTLog.saveLog(ctx, LogType.LIVE_RUNNING, "组件refreshNow", true);
		}
		// Warnings are gated by KEY_WARNING, as in scheduleWarning, and push messages by
		// KEY_PUSH.
		if(!"false".equals(UserDB.getValue(ctx, "KEY_WARNING"))){
			warningRefreshTask.schedule(true);
		}
		if(!"false".equals(UserDB.getValue(ctx, "KEY_PUSH"))){
			pushMsgTask.schedule(true);
		}
	}
	
	/**取消全部刷新*/
	public void release(){
		
		// Each task is released in turn. The fields stay set after release.
		if(liveRefreshTask!=null){
			liveRefreshTask.release();
		}
		if(warningRefreshTask!=null){
			warningRefreshTask.release();
		}
		if(forcastRefreshTask!=null){
			forcastRefreshTask.release();
		}
		if(pushMsgTask!=null){
			pushMsgTask.release();
		}
		if(aqiRefreshTask!=null){
			aqiRefreshTask.release();
		}
	}
	
	/**
	 * Only the exact value "false" cancels. Any other value arms the task with schedule(false),
	 * unlike the immediate schedule(true) in refreshNow.
	 */
	public void schedulePush(){
		if("false".equals(UserDB.getValue(ctx, "KEY_PUSH"))){
			pushMsgTask.unSchedule();
			logger.debug("取消自动接收推送消息");
		}else{
			pushMsgTask.schedule(false);
		}
	}
	public void scheduleWarning(){
		if("false".equals(UserDB.getValue(ctx, "KEY_WARNING"))){
			warningRefreshTask.unSchedule();
			logger.debug("取消自动接收预警消息");
		}else{
			warningRefreshTask.schedule(false);
		}
	}
	
	/**
	 * A log entry is written on both branches before the three weather tasks are changed together.
	 */
	public void scheduleWeather(){
		if("false".equals(UserDB.getValue(ctx, "KEY_AUTOREFRESH"))){
			TQTLog.saveLog(ctx, LogType.LIVE_RUNNING, "组件取消定时服务unSchedule", true);
			liveRefreshTask.unSchedule();
			forcastRefreshTask.unSchedule();
			aqiRefreshTask.unSchedule();
			logger.debug("取消自动更新天气数据");
		}else{
			TQTLog.saveLog(ctx, LogType.LIVE_RUNNING, "组件开启定时服务schedule(false)", true);
			liveRefreshTask.schedule(false);
			forcastRefreshTask.schedule(false);
			aqiRefreshTask.schedule(false);
		}
	}
}
