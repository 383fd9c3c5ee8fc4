/*
 * Base class for periodic refresh jobs, built as an Android Handler whose messages drive each
 * cycle. LOAD_NEXT calls loadData, which starts a CityLoader thread; that thread sets cityId and
 * calls the subclass's doTask, which sends a request with callback. RefreshCallback answers with
 * LOADED or another LOAD_NEXT. LOADED resets the retry count, posts the next LOAD_NEXT after
 * getNextRefreshTime and calls handleData. The time of the last success is kept in UserDB under
 * taskTag, so delays carry across restarts. release sets isRecycled, so later messages and
 * callbacks are ignored, and it clears ctx.
 */
package cn.drarito.weather.service.component.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.Application;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.request.ICallback;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.service.CoreService;
import cn.drarito.weather.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * 刷新任务基类
 */
public abstract class RefreshTask extends Handler {

	String cityId; // 任务所针对的城市id
	/**
	 * Also the UserDB key under which the last success time is stored in yyyy_MM_dd_HH_mm form.
	 */
	String taskTag; // 任务最近一次标记
	Context ctx;
	long refreshTime;// 刷新时间
	Logger log = Logger.getLogger(CoreService.class);

	/**
	 * Counts failures since the last LOADED or schedule; RefreshCallback stops retrying once it
	 * passes 3.
	 */
	int reconnectCount;

	final int LOAD_NEXT = 1; // 调取服务器
	final int LOADED = 2;// 数据已经取得
	boolean isRecycled = false;
	/**
	 * Set by the first schedule call and cleared by unSchedule; while it is set, schedule only
	 * takes the background branch.
	 */
	boolean isSceduled = false;

	final long liveRefreshTime = 1200000L;// 20分钟
	final long forcastRefreshTime = 4200000L;// 70分钟
	final long warningRefreshTime = 1200000L;// 20分钟
	final long pushMsgRefreshTime = 1200000L;// 20分钟
	final long aqiRefreshTime = 4800000L;// 80分钟

	ICallback.AbsCallback callback = new RefreshCallback(this);

	public RefreshTask(Context ctx) {
		this.ctx = ctx;
	}

	/*
	 * 回收
	 */
	public void release(){
		isRecycled = true;
		unSchedule();
		this.ctx = null;
	}
	
	public void unSchedule() {
		isSceduled = false;
		removeMsgs();
	}

	public void schedule(boolean refreshNow) {
		// With no preferred city nothing is scheduled and reconnectCount is left unchanged.
		if (StringUtils.isEmpty(UserDB.getPreferCityIds(ctx))) {
			return;
		} else {
			reconnectCount = 0;
		}
		saveLiveRunningLog("schedule..isSceduled=" + isSceduled, true);
		if (!isSceduled) {
			log.debug(new StringBuilder(getClass().getSimpleName()).append(":begin sceduled task.........refreshNow=")
					.append(refreshNow).toString());
			isSceduled = true;
			// Clearing pending messages keeps an older cycle from running alongside the new one.
			removeMsgs();
			if (refreshNow) {
				loadData();
			} else {
				sendEmptyMessageDelayed(LOAD_NEXT, getNextRefreshTime());
			}
			Log.d("moon", "getNextRefreshTime="+getNextRefreshTime());
		} else if (!Application.isUse(ctx)) { // 处于后台
			if (refreshNow) {
				loadData();
				saveLiveRunningLog("应用处于后台，立刻刷新", true);
				log.debug(new StringBuilder(getClass().getSimpleName()).append(":app is in background,refresh now")
						.toString());
			} else { // 容错处理
				String lastTime = UserDB.getValue(ctx, taskTag);
				if (!StringUtils.isEmpty(lastTime)) {
					try {
						Date lastDate = DateUtil.yyyy_MM_dd_HH_mm().parse(lastTime);
						long between = new Date().getTime() - lastDate.getTime();
						if (between <= 0 || between >= refreshTime) {
							saveLiveRunningLog("容错处理，立刻刷新", true);
							loadData();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/*
	 * 保存此次任务触发的日志
	 */
	public abstract void doTask();

	private void loadData() {
		new Thread(new CityLoader(this)).start();
	}

	public void handleData() {

	}

	private void removeMsgs() {
		removeMessages(LOADED);
		removeMessages(LOAD_NEXT);
	}

	/*
	 * 获取下次刷新距离当前的时间
	 * 
	 * @return 毫秒
	 */
	public long getNextRefreshTime() {
		long refreshDelay = refreshTime;
		String lastTime = UserDB.getValue(ctx, taskTag);
		if (StringUtils.isEmpty(lastTime)) {
			// First run: the current time becomes the stamp and the full refreshTime is used as
			// the delay.
			UserDB.setValue(ctx, taskTag, DateUtil.yyyy_MM_dd_HH_mm().format(new Date()));
		} else {
			try {
				Date lastDate = DateUtil.yyyy_MM_dd_HH_mm().parse(lastTime);
				long between = new Date().getTime() - lastDate.getTime();
				// Example: refreshTime is 20 minutes and the stamp is 8 minutes old, so the delay
				// is 12 minutes. A stamp older than refreshTime, one in the future, or one equal
				// to now gives 5 minutes.
				if (between > 0 && between <= refreshTime) {
					refreshDelay = refreshTime - between;
				} else {
					refreshDelay = 5 * 60 * 1000;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				refreshDelay = 5 * 60 * 1000;
			}
		}
		saveLiveRunningLog("下次刷新时间=" + refreshDelay / 60 / 1000, true);
		log.debug(new StringBuilder(getClass().getSimpleName()).append(":下次刷新时间=").append(refreshDelay / 60 / 1000)
				.toString());
		return refreshDelay;
	}

	@Override
	public void handleMessage(Message msg) {
		if (isRecycled) {
			return;
		}
		switch (msg.what) {
		case LOAD_NEXT:
			loadData();
			break;
		case LOADED:
			reconnectCount = 0;
			// Clearing before posting leaves a single pending LOAD_NEXT even after retries.
			removeMsgs();
			sendEmptyMessageDelayed(LOAD_NEXT, getNextRefreshTime());
			// handleData runs after the next load has already been queued.
			handleData();
			break;
		default:
			break;
		}
	}

	private void saveLiveRunningLog(String info, boolean isAppend) {
		// Only the live task writes these scheduling logs.
		if (this instanceof WeatherLiveRefreshTask) {
			TQTLog.saveLog(ctx, LogType.LIVE_RUNNING, info, isAppend);
		}
	}
}
