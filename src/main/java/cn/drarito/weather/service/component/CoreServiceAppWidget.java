/*
 * Keeps the 4x1 and 4x2 home-screen widget objects in step with stored settings, driven by a
 * minute-tick broadcast, a custom widget-change broadcast and calls from the owning service. Every
 * path goes through checkRunningWidgetApi4X1/4X2, which read an "open" status from UserDB and then
 * either build or reuse the widget object and dispatch an action to it, or drop it to null. The
 * widget4x1 and widget4x2 fields are shared state that lives across calls. Receivers are
 * registered in the constructor, and unregisterReceiver is the matching teardown. RefreshHandle
 * collapses bursts of refresh requests into one check and refreshes only when the live data is
 * over an hour old.
 */
package cn.drarito.weather.service.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.appwidget.component.AbsWidget;
import cn.drarito.weather.appwidget.component.WidgetConfig;
import cn.drarito.weather.appwidget.component.WidgetConfig.Widget;
import cn.drarito.weather.appwidget.component.WidgetConfig.WidgetAction;
import cn.drarito.weather.appwidget.component.defaults.Widge4X1Default;
import cn.drarito.weather.appwidget.component.defaults.Widget4x2Default;
import cn.drarito.weather.service.CoreService;

import java.util.Date;

/** 组件管理 */
public class CoreServiceAppWidget {
	
	
	private Logger logger = Logger.getLogger(CoreService.class);
	Context ctx;
	

	private WidgetChangeReceiver widgetChangeReceiver;
	private WidgetTimeReceiver widgetTimeReceiver;
	
	/**
	 * Cached widget objects. Null means the size is closed or must be rebuilt on the next check.
	 */
	AbsWidget widget4x1;
	AbsWidget widget4x2;
	
	private RefreshHandle refreshHandle;
	
	
	public CoreServiceAppWidget(Context ctx){
		this.ctx = ctx;
		this.refreshHandle = new RefreshHandle(this);
		registerReceiver();
	}
	
	
	
	
	/** 更新appwidget   4x1 
	 * @param runWidgetAction */
	final void checkRunningWidgetApi4X1(WidgetAction runWidgetAction){
		
		String status4X1 = UserDB.getValue(ctx, "appwidget_status_4x1");
		
		logger.debug("checkRunningWidgetApi4X1............status4X1="+status4X1);
		
		// Any value other than exactly "open", including null, counts as closed and discards the
		// cached object, so the next open builds it fresh.
		if("open".equals(status4X1))
		{
			runWidgetApi4X1(runWidgetAction);
			
		}else{		
			widget4x1 = null;
			
		}
		
	}
	
	/**  更新appwidget   4x2
	 * @param runWidgetAction */
	final void checkRunningWidgetApi4X2(WidgetAction runWidgetAction){
		
		String status4X2 = UserDB.getValue(ctx, "appwidget_status_4x2");
		
		logger.debug("checkRunningWidgetApi4X2............status4X2="+status4X2);
		
		if("open".equals(status4X2))
		{
			runWidgetApi4X2(runWidgetAction);
			
		}else{
			widget4x2 = null;
			
		}
		
	}
	
	private void runWidgetApi4X1(WidgetAction runWidgetAction){
		
		// With no default city a placeholder widget is shown. It is created once and then reused
		// on each tick.
		if(UserDB.getDefaultCity(ctx) == null){
			if(widget4x1 == null){
				widget4x1 = new Widge4X1Default(ctx);				
			}
			
			widget4x1.setRemoteViews(Widget.APPWIDGET_4X1_DEFAULT);
		}else{
			String appwidgetType4x1 = UserDB.getValue(ctx, "appwidget_4x1");
			// An existing widget is reused and only a missing one or the placeholder is replaced,
			// so a new "appwidget_4x1" value takes effect only after WidgetChangeReceiver clears
			// the field.
			if(widget4x1==null || widget4x1 instanceof Widge4X1Default){
				widget4x1 = WidgetConfig.getAPI(ctx,appwidgetType4x1);				
			}
			
			// Unlisted or null type strings fall back to the fourth layout; e.g. "appwidget2_4x1"
			// selects APPWIDGET2_4X1 and any other unlisted value selects APPWIDGET4_4X1.
			Widget type = Widget.APPWIDGET4_4X1;
			if("appwidget1_4x1".equals(appwidgetType4x1)){
				type = Widget.APPWIDGET1_4X1;
			}else if("appwidget2_4x1".equals(appwidgetType4x1)){
				type = Widget.APPWIDGET2_4X1;				
			}else if("appwidget3_4x1".equals(appwidgetType4x1)){
				type = Widget.APPWIDGET3_4X1;
			}
			widget4x1.setRemoteViews(type);
		}
		
		// A null action is treated as LOADVALUE.
		widget4x1.dispatchAction(runWidgetAction == null ? WidgetAction.LOADVALUE : runWidgetAction);
	}
	
	
	/**更新appwidget   4x2*/ 
	private void runWidgetApi4X2(WidgetAction runWidgetAction){
		
		if(UserDB.getDefaultCity(ctx) == null){
			if(widget4x2 == null){
				widget4x2 = new Widget4x2Default(ctx);				
			}
			
			widget4x2.setRemoteViews(Widget.APPWIDGET_4X2_DEFAULT);
		}else{
			String appwidgetType4x2 =  UserDB.getValue(ctx, "appwidget_4x2");
			// Same reuse rule and type mapping as the 4x1 path, using the "appwidget_4x2" setting.
			if(widget4x2==null || widget4x2 instanceof Widget4x2Default){
				widget4x2 = WidgetConfig.getAPI(ctx,appwidgetType4x2);				
			}
			
			Widget type = Widget.APPWIDGET4_4X2;
			if("appwidget1_4x2".equals(appwidgetType4x2)){
				type = Widget.APPWIDGET1_4X2;
			}else if("appwidget2_4x2".equals(appwidgetType4x2)){
				type = Widget.APPWIDGET2_4X2;				
			}else if("appwidget3_4x2".equals(appwidgetType4x2)){
				type = Widget.APPWIDGET3_4X2;
			}
			widget4x2.setRemoteViews(type);
		}
		
		widget4x2.dispatchAction(runWidgetAction == null ? WidgetAction.LOADVALUE : runWidgetAction);
	}
	
	
	/** 重新加载4x1 */
	public void refreshAppwidget4X1(){	
		// Sends REFRESH instead of the LOADVALUE used by the run and tick paths.
		checkRunningWidgetApi4X1(WidgetAction.REFRESH);
	}
	
	/**重新加载4x2*/
	public void refreshAppwidget4X2(){
		checkRunningWidgetApi4X2(WidgetAction.REFRESH);
	}
	
	/**
	 * Called by the constructor. Each call registers a new pair of receivers and overwrites the
	 * fields, so unregisterReceiver removes only the latest pair.
	 */
	public void registerReceiver(){

		// ACTION_TIME_TICK is delivered once a minute, so both widgets reload about every minute
		// while this receiver is registered.
		widgetTimeReceiver = new WidgetTimeReceiver(this);
		ctx.registerReceiver(
				widgetTimeReceiver, 
				new IntentFilter(Intent.ACTION_TIME_TICK)
				);
		widgetChangeReceiver = new WidgetChangeReceiver(this);
		ctx.registerReceiver(
				widgetChangeReceiver, 
				new IntentFilter("cn.drarito.weather.intent.action.widgetchange")
				);
		
	}


	public void runAppwidget4X1() {
		
		checkRunningWidgetApi4X1(WidgetAction.LOADVALUE);
		
	}



	public void runAppwidget4X2() {
		
		checkRunningWidgetApi4X2(WidgetAction.LOADVALUE);
		
		
	}



	/**
	 * The refresh happens about 5 s later, and repeated calls within that window lead to a single
	 * check.
	 */
	public void switchToRefresh() {		
		
		refreshHandle.refresh();
		
	}



	/**
	 * Each receiver is removed in its own try, so a failure on the first does not stop the second.
	 * Nulling the fields makes a repeat call do nothing.
	 */
	public void unregisterReceiver() {

		try {
			
			if(widgetTimeReceiver !=null){
				ctx.unregisterReceiver(widgetTimeReceiver);	
				widgetTimeReceiver=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			if(widgetChangeReceiver !=null){
				ctx.unregisterReceiver(widgetChangeReceiver);
				widgetChangeReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		
	}



	public void update() {

		
		checkRunningWidgetApi4X2(WidgetAction.LOADVALUE);
		checkRunningWidgetApi4X1(WidgetAction.LOADVALUE);
		
	}

	/** 延时检查实况数据是否过期，过期则刷新组件 */
	public static class RefreshHandle extends Handler {

		final CoreServiceAppWidget widget;
		private final int msg = 0;
		private final long delayTime = 5000;
		
		public RefreshHandle(CoreServiceAppWidget widget) {
			this.widget = widget;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Data counts as stale when it is missing or its update time is more than 3,600,000 ms
			// old; e.g. an update 61 minutes ago gives 3,660,000 > 3,600,000, so both widgets
			// refresh.
			String cityId = UserDB.getDefaultCity(widget.ctx).getId();
			MeteInfo data = WeatherDB.getLive(widget.ctx, cityId);
			boolean isNeedUpdate = data == null ? true : ((new Date().getTime() - data.getUpdateTime().getTime()) > 60 * 60 * 1000);
			if (isNeedUpdate) {
				widget.refreshAppwidget4X1();
				widget.refreshAppwidget4X2();
			}
		}

		public void refresh() {
			// Removing any pending message before posting restarts the 5-second wait, so several
			// calls give one check 5 s after the last call.
			removeMessages(msg);
			sendEmptyMessageDelayed(msg, delayTime);
		}

	}

	public static class WidgetChangeReceiver extends BroadcastReceiver {

		final CoreServiceAppWidget widget;
		
		public WidgetChangeReceiver(CoreServiceAppWidget widget) {
			this.widget = widget;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing both fields makes the next check build new objects from the current type
			// settings, because a non-placeholder object would otherwise be reused.
			widget.widget4x1 = null;
			widget.widget4x2 = null;
			
			widget.checkRunningWidgetApi4X1(WidgetAction.LOADVALUE);
			widget.checkRunningWidgetApi4X2(WidgetAction.LOADVALUE);
		}
		
	}

	public static class WidgetTimeReceiver extends BroadcastReceiver {

		final CoreServiceAppWidget widget;
		
		public WidgetTimeReceiver(CoreServiceAppWidget widget) {
			this.widget = widget;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on every minute tick with LOADVALUE, once for each size.
			widget.checkRunningWidgetApi4X1(WidgetAction.LOADVALUE);
			widget.checkRunningWidgetApi4X2(WidgetAction.LOADVALUE);
		}
	}
}
