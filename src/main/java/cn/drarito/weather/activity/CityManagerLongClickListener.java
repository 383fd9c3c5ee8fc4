/*
 * Long-pressing any city item puts CityManagerActivity into edit mode by showing its controller
 * bar, and CityManagerClickListener checks that bar to suppress ordinary taps.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.view.cityviewhelper.CityViewItemLongClickListener;

final class CityManagerLongClickListener implements CityViewItemLongClickListener {

	final CityManagerActivity activity;

	CityManagerLongClickListener(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemLongClick() {
		activity.setControllerBarStatus(true);
	}
}
