/*
 * Applies a widget style chosen in AppWidgetManageActivity: it marks the bean used, saves its
 * version under the key for its size, reloads that size's list and broadcasts a widget change.
 */
package cn.drarito.weather.activity;

import android.content.Intent;

import cn.drarito.weather.adapters.WidgetListAdapter;
import cn.drarito.weather.api.bata.database.UserDB;

final class WidgetChangeListener implements WidgetListAdapter.WidgetChooseListener {

	final AppWidgetManageActivity activity;

	WidgetChangeListener(AppWidgetManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void change(AppWidgetManageActivity.WidgetBean bean) {
		bean.isUsed = true;
		// Any type other than appwidget_4x1 is stored as a 4x2 choice.
		if (bean.type.equals("appwidget_4x1")) {
			UserDB.setValue(activity.ctx, "appwidget_4x1", bean.version);
			activity.getWidget4x1();
		} else {
			UserDB.setValue(activity.ctx, "appwidget_4x2", bean.version);
			activity.getWidget4x2();
		}
		activity.sendBroadcast(new Intent("cn.drarito.weather.intent.action.widgetchange"));
	}
}
