/*
 * Base for drawing a weather widget through RemoteViews. A caller first picks a layout with
 * setRemoteViews, which also fixes the provider class, and then triggers dispatchAction. The base
 * version ignores the action, splits the current clock into digits for the subclass's
 * setWidgetTime, and pushes the views with updateWidget. Subclasses supply the click targets and
 * the digit drawing, and share two static weekday-name tables keyed "0" to "6".
 */
package cn.drarito.weather.appwidget.component;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import cn.drarito.weather.R;
import cn.drarito.weather.appwidget.AppWidget4x1;
import cn.drarito.weather.appwidget.AppWidget4x2;
import cn.drarito.weather.appwidget.component.WidgetConfig.Widget;
import cn.drarito.weather.appwidget.component.WidgetConfig.WidgetAction;

import java.util.Calendar;
import java.util.HashMap;

public abstract class AbsWidget {
	
	public RemoteViews remoteViews;
	public Context ctx;
	public Widget category;
	public Class widgetClass;
	
	/**
	 * Full weekday names keyed by day number as a string, with "0" for Sunday; weekMap below holds
	 * one-character forms under the same keys.
	 */
	public static  HashMap<String, String> mWeekMap = null;
	static {
		mWeekMap = new HashMap<String, String>();
		mWeekMap.put("1", "星期一");
		mWeekMap.put("2", "星期二");
		mWeekMap.put("3", "星期三");
		mWeekMap.put("4", "星期四");
		mWeekMap.put("5", "星期五");
		mWeekMap.put("6", "星期六");
		mWeekMap.put("0", "星期天");
	}
	
	public static HashMap<String, String> weekMap = null;
	static {
		weekMap = new HashMap<String, String>();
		weekMap.put("1", "一");
		weekMap.put("2", "二");
		weekMap.put("3", "三");
		weekMap.put("4", "四");
		weekMap.put("5", "五");
		weekMap.put("6", "六");
		weekMap.put("0", "日");
	}
	
	public AbsWidget(Context context){
		// Keeps the application context, so the widget does not hold on to a short-lived caller
		// such as an activity or receiver.
		this.ctx = context.getApplicationContext();
	}
	
	public void dispatchAction(WidgetAction action){
		setWidgetTime();
		updateWidget();
	}
	
	public abstract void setPendingIntent(RemoteViews remoteViews);
	
	public void setRemoteViews(Widget widget){
		this.category = widget;
		switch (widget) {
		case APPWIDGET_4X1_DEFAULT:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_4x1_default);
			widgetClass = AppWidget4x1.class;
			break;
		case APPWIDGET_4X2_DEFAULT:
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_4x2_default);
			widgetClass = AppWidget4x2.class;
			break;
		default:
			break;
		}
	}
	
	public void setWidgetTime(){
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int hour_ten = 0;
		int min_ten = 0;
		int hour_unit = 0;
		int min_unit = 0;
		// Splits the time into tens and units digits. For example, 23:47 gives 2,3 and 4,7, and
		// 9:05 gives 0,9 and 0,5. The else branches yield what / and % would also give for values
		// under ten.
		if(hour >= 10){
			hour_ten = hour / 10;
			hour_unit = hour % 10;
		}else{
			hour_unit = hour;
		}
		if(minute >= 10){
			min_ten = minute / 10;
			min_unit = minute % 10;
		}else{
			min_unit = minute;
		}
		
		setWidgetTime(remoteViews, cal, hour_ten, hour_unit, min_ten, min_unit);
		
		return;
	}
	
	public abstract void setWidgetTime(RemoteViews remoteViews, Calendar cal, int hour_ten, int hour_unit, int min_ten, int min_unit);
	
	public void updateWidget(){
		// Needs setRemoteViews to have run first, since both remoteViews and widgetClass come from
		// it.
		setPendingIntent(remoteViews);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctx);
		// Targets the provider class, so every placed instance of that size receives the same
		// views.
		ComponentName componentName = new ComponentName(ctx, widgetClass);
		widgetManager.updateAppWidget(componentName, remoteViews);
	}

}
