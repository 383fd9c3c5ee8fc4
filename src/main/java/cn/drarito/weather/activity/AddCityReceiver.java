/*
 * Broadcast receiver held by CityManagerActivity that reloads the city manager's data whenever the
 * add-city action arrives.
 */
package cn.drarito.weather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddCityReceiver extends BroadcastReceiver {

	final CityManagerActivity activity;

	AddCityReceiver(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		// Any other action is ignored, and calling equals on the literal copes with a null action.
		if ("cn.drarito.weather.intent.action.addcity".equals(str)) {
			activity.mediator.loadData();
		}
	}
}
