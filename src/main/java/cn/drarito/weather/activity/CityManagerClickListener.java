/*
 * Handles taps on the city manager's city view: outside edit mode, a tap opens either the add-city
 * screen or the main page for the tapped city.
 */
package cn.drarito.weather.activity;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.view.cityviewhelper.CityViewClickListener;

import java.util.List;

final class CityManagerClickListener implements CityViewClickListener {

	final CityManagerActivity activity;

	CityManagerClickListener(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(int index) {
		// Index -1 skips everything, and while the controller bar is shown only the System.gc call
		// runs.
		if (-1 != index) {
			if (!activity.isShowController) {
				List<String> ids = UserDB.getPreferCityIds(activity.ctx);
				// With no saved cities size stays 0, so index 0 is the add entry.
				int size = 0;
				if (!StringUtils.isEmpty(ids)) {
					size = ids.size();
				}
				// The item after the last city is the "add city" entry
				if (index == size) {
					activity.startCityAddActivity();
				} else {
					activity.startMainActivity(index);
				}
			}
			System.gc();
		}
	}
}
