/*
 * Holds the day-name text and indicator image of one weekday row, with a link back to its adapter.
 */
package cn.drarito.weather.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DatePickerViewHolder {
	final WeatherAlarmForDatePickerAdapter adapter;

	DatePickerViewHolder(WeatherAlarmForDatePickerAdapter adapter) {
		this.adapter = adapter;
	}

	TextView dayName;
	ImageView indicator;
}
