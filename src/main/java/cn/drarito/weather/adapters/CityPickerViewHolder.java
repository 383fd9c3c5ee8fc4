/*
 * Holds the check-mark image and city-name text of one city-picker row, with a link back to its
 * adapter.
 */
package cn.drarito.weather.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class CityPickerViewHolder {
	final WeatherAlarmForCityPickerAdapter adapter;

	CityPickerViewHolder(WeatherAlarmForCityPickerAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView checkBox;
	TextView cityName;
}
