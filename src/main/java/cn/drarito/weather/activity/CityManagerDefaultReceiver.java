/*
 * Broadcast receiver held by CityManagerActivity that refreshes its mediator when the default-city
 * update action is broadcast; any other action is ignored.
 */
package cn.drarito.weather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CityManagerDefaultReceiver extends BroadcastReceiver {

	final CityManagerActivity activity;

	CityManagerDefaultReceiver(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		if ("cn.drarito.weather.intent.action.update.citymanager_default"
				.equals(str)) {
			activity.mediator.refresh();
		}
	}
}
