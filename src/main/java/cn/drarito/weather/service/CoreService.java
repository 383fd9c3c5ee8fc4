/*
 * Runs as a long-lived sticky service that starts and routes the weather components: notification,
 * refresher, app widgets, report and the floating window. Each start command first handles the
 * optional announcement timer, then dispatches on the intent action, and a null intent or empty
 * action activates every component. A repeating alarm restarts the service every half hour, and
 * onDestroy starts it again. The components are created in onCreate, so dispatchTask depends on
 * onCreate having run first.
 */
package cn.drarito.weather.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.service.component.CoreServiceAppWidget;
import cn.drarito.weather.service.component.CoreServiceRefresher;
import cn.drarito.weather.service.component.CoreServiceReport;
import cn.drarito.weather.service.component.CoreServiceWeatherNotification;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class CoreService extends Service {

	private Logger log = Logger.getLogger(CoreService.class);

	
	/**
	 * Set in onCreate before scheduleSelf, which calls setRepeating on it.
	 */
	private AlarmManager am;
	/**
	 * Holds the pending intent for the repeating self-start alarm, so cancelTimerService can
	 * cancel that same alarm.
	 */
	private PendingIntent intentSender;

	Context context;
	private CoreServiceWeatherNotification notificationWeatherService;
	private CoreServiceAppWidget appwidgetService;
	private CoreServiceRefresher refreshService;
	private CoreServiceReport coreServiceReport;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		timer = new Timer();
		handler = new Handler();
		log.debug("...............onCreate()");
		TQTLog.saveLog(this, LogType.CORESERVICE,
				"CoreService...onCreate()", true);
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Scheduling comes before the components are built; the alarm fires 30 seconds later at
		// the earliest, so the components exist by then.
		scheduleSelf();

		appwidgetService = new CoreServiceAppWidget(this);
		refreshService = new CoreServiceRefresher(this);
		notificationWeatherService = new CoreServiceWeatherNotification(this);

		coreServiceReport=new CoreServiceReport(this);
		 
	}

	@Override
	public void onDestroy() {

		System.out.println("onDestroy...............");
		TQTLog.saveLog(this, LogType.CORESERVICE,
				"CoreService...onDestroy()", true);
		try{
			cancelTimerService();
		
			// This kill broadcast is sent inside the try block, so a failure here is swallowed and
			// does not stop the component cleanup below.
			Intent intent = new Intent("cn.drarito.weather.intent.action.service.kill");
			sendBroadcast(intent);
		}catch(Exception e){
			
		}
	
		appwidgetService.unregisterReceiver();// 解绑广播
		 refreshService.release();		
		 coreServiceReport.release();
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		// 重新启动自己
		Intent intent = new Intent("cn.drarito.weather.intent.action.service.active");
		startService(intent);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The timer is handled before the action dispatch, so an announcement TIMER intent is not
		// an activate action and falls through every branch of dispatchTask without further
		// effect.
		dispatchTimerTask(intent);
		dispatchTask(intent);

		// START_STICKY lets the system restart the service with a null intent, which dispatchTask
		// treats as the activate-all action.
		return START_STICKY;
	}

	/*
	 * 业务分发
	 */
	private void dispatchTask(Intent intent) {

		String action = null;
		// A null intent comes from a sticky restart; the alarm intent from scheduleSelf has no
		// action either, so both paths activate all components.
		if (intent == null) {
			action = "cn.drarito.weather.intent.action.service.active";
		} else {
			action = intent.getAction();
		}
		log.debug("intent=" + intent + ",action=" + action);
		if (StringUtils.isEmpty(action)
				|| "cn.drarito.weather.intent.action.service.active".equals(action)) {// 激活所有service组件
			if(WeatherAnnounceUtil.isAlarmSwitchOn(context)){
				WeatherAnnounceUtil announceUtil = new WeatherAnnounceUtil(context);
				announceUtil.timing(false);
				Log.d("moonCore","激活定时闹钟");
			}
			
			log.debug("...................激活所有service组件");

			//天气通知服务
			notificationWeatherService.startService();
			//天气，预警自动更新服务
			refreshService.scheduleWeather();
			refreshService.schedulePush();
			refreshService.scheduleWarning();
			//桌面小部件服务
			appwidgetService.runAppwidget4X1();
			appwidgetService.runAppwidget4X2();
			//悬浮窗服务：它读开关，显示或隐藏
			startService(new Intent(context, FloatWindowService.class));

		} else {
			log.debug("...................执行指定任务");

			if (action.equals("cn.drarito.weather.intent.action.service.notificationweather")) {// 激活天气通知服务
				notificationWeatherService.startService();
			} else if (action.equals("cn.drarito.weather.intent.action.service.autoupdate_weather")) {// 激活天气预报自动更新服务
				refreshService.scheduleWeather();
			} else if (action.equals("cn.drarito.weather.intent.action.service.receivepush")) {// 激活推送服务
				refreshService.schedulePush();
			} else if (action.equals("cn.drarito.weather.intent.action.service.receivewarning")) {// 激活预警服务
				refreshService.scheduleWarning();
			} else if (action.equals("cn.drarito.weather.intent.action.service.refresh")) {// 天气，预警刷新指令
				refreshService.refreshNow();
			} else if (action.equals("cn.drarito.weather.intent.action.service.update_defaultcity")) {// 更新默认城市的天气预报
				notificationWeatherService.startService();
				appwidgetService.update();
			} else if (action.equals("cn.drarito.weather.intent.action.service.add_appwidget4x1")) {// 添加4*1
				appwidgetService.runAppwidget4X1();
			} else if (action.equals("cn.drarito.weather.intent.action.service.add_appwidget4x2")) {// 添加4*2
				appwidgetService.runAppwidget4X2();
			} else if (action
					.equals("cn.drarito.weather.intent.action.service.update_appwidget4x1")) {// 更新4*1
				appwidgetService.refreshAppwidget4X1();
			} else if (action
					.equals("cn.drarito.weather.intent.action.service.update_appwidget4x2")) {// 更新4*2
				appwidgetService.refreshAppwidget4X2();
			} else if (action.equals("cn.drarito.weather.intent.action.service.update_appwidgettime")) {
				appwidgetService.update();
			} else if (action.equals("cn.drarito.weather.intent.action.service.switch_appwidgetcity")) {// 切换到下一个城市
				List<String> cityIds = UserDB.getPreferCityIds(this);
				String defaultCityId = UserDB.getDefaultCity(this).getId();
				// Moves round the list of preferred cities: with cities [A, B, C] and default C,
				// the index goes 2 to 3, wraps to 0, and A becomes the default. A default that is
				// not in the list gives index -1, so the first city is chosen.
				int currentIndex = cityIds.indexOf(defaultCityId);
				int nextIndex = currentIndex + 1;
				nextIndex = nextIndex >= cityIds.size() ? 0 : nextIndex;
				UserDB.setDefaultCity(this, cityIds.get(nextIndex));
				Intent updateCityManagerIntent = new Intent(
						"cn.drarito.weather.intent.action.update.citymanager_default");
				// Other screens are told about the new default first; then the notification and
				// widgets are redrawn for that city.
				this.sendBroadcast(updateCityManagerIntent);
				notificationWeatherService.startService();
				appwidgetService.update();
				appwidgetService.switchToRefresh();
			}
		}
	}
	
	/**监听闹钟事件
	 * @param intent
	 */
	private void dispatchTimerTask(Intent intent){
		
		// The announcement timer action cancels any earlier timer, so at most one announcement is
		// pending; with a non-zero timeMillis extra (a delay, not a clock time) it schedules anew.
		if(intent!=null){
			long timeMillis = 0;
			String action = null;
			
			if(intent.getAction() != null){
				action = intent.getAction();
			}
			if(action!=null){
				if(action.equals(WeatherAnnounceUtil.TIMER)){
					timeMillis = intent.getLongExtra("timeMillis", 0);
					if(timer!=null){
						timer.cancel();
						timer = null;					
					}
				}
			}
			// A zero delay, from a missing extra or from any other action, schedules nothing. A
			// Timer that has been cancelled cannot take new tasks, so a fresh Timer is built for
			// each schedule.
			if(0!=timeMillis){
				Log.d("moonCoreService", "timeMillis="+timeMillis/1000);
				timer = new Timer();
				timer.schedule(new CoreTimerTask(this), timeMillis);
			}
		
		}
	}
	
	private Timer timer;
	private Handler handler;
	
	public void cancelTimerService(){
		// Both values are null if onCreate has not run; am.cancel matches the alarm through the
		// stored pending intent.
		if(null!=am&&null!=intentSender){
			am.cancel(intentSender);
		}
	}

	/**
	 * 定时服务
	 */
	public void scheduleSelf() {

		Intent intent = new Intent(this,CoreService.class);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only the newest one is held
		// in intentSender and can be cancelled.
		intentSender = PendingIntent.getService(this,0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The first alarm goes off 30 seconds from now and then repeats every 30 × 60 × 1000 =
		// 1,800,000 ms, waking the device because the alarm type is RTC_WAKEUP.
		cal.add(Calendar.SECOND, 30);
		int second = 30 * 60 * 1000;// 半小时

		// 启动服务
		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), second,
				intentSender);
		
	}

}
