/*
 * Home-screen provider for the 4x1 size. It stores in UserDB whether any instance is placed. On
 * each update broadcast it starts a service by an action string, before the default update
 * handling, and the provider itself draws nothing.
 */
package cn.drarito.weather.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.appwidget.component.WidgetConfig.WidgetColumn;

public class AppWidget4x1 extends AppWidgetProvider {

	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// onDisabled runs when the last 4x1 instance is removed and onEnabled when the first one
		// is added, so the status key holds "close" or "open" to match.
		UserDB.setValue(context, WidgetColumn.STATUS_4x1 , "close");
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		UserDB.setValue(context, WidgetColumn.STATUS_4x1 , "open");
	}
	
	
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		startCoreService(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	private void startCoreService(Context context){
		Intent intent = new Intent("cn.drarito.weather.intent.action.service.add_appwidget4x1");
		context.startService(intent);
	}

}
