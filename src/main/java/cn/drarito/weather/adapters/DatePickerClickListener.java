/*
 * Toggles one weekday row: a visible mark is hidden and stores "0" at the row's position in
 * weekList, and a hidden mark is shown and stores "1", then the adapter commits.
 */
package cn.drarito.weather.adapters;

import android.view.View;
import android.widget.ImageView;

final class DatePickerClickListener implements View.OnClickListener {
	final WeatherAlarmForDatePickerAdapter adapter;

	DatePickerClickListener(WeatherAlarmForDatePickerAdapter adapter,
			ImageView mark, int position) {
		this.adapter = adapter;
		this.mark = mark;
		this.position = position;
	}

	private final ImageView mark;
	private final int position;

	public final void onClick(View v) {
		// 0 and 4 are the values of View.VISIBLE and View.INVISIBLE; a GONE mark (8) is left
		// unchanged, yet commit still runs.
		if (mark.getVisibility() == 0) {
			mark.setVisibility(View.INVISIBLE);
			adapter.weekList.set(position, "0");
		} else if (mark.getVisibility() == 4) {
			mark.setVisibility(View.VISIBLE);
			adapter.weekList.set(position, "1");
		}

		adapter.commit();
	}
}
