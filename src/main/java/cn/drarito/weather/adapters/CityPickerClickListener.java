/*
 * Click handler for one city-picker row: it makes the row the adapter's current selection and
 * commits that row's city id, as a string, under the SPID preference key. It then asks the list to
 * redraw.
 */
package cn.drarito.weather.adapters;

import android.view.View;

final class CityPickerClickListener implements View.OnClickListener {
	private final int position;
	final WeatherAlarmForCityPickerAdapter adapter;

	CityPickerClickListener(WeatherAlarmForCityPickerAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.currentSelect = position;
		adapter.editor.putString(WeatherAlarmForCityPickerAdapter.SPID,
				String.valueOf((Object) adapter.preferCityIds.get(adapter.currentSelect)));
		adapter.editor.commit();
		adapter.notifyDataSetChanged();
	}
}
