/*
 * Holds the views of one forecast row and the click listener bound to it, with a link back to its
 * adapter.
 */
package cn.drarito.weather.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ForecastViewHolder {
	final WeatherForcastAdapter adapter;

	ForecastViewHolder(WeatherForcastAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
	public TextView temperature;
	public TextView subtitle;
	public ImageView icon;
	public View selectedMark;
	public View root;
	public ForecastItemClickListener clickListener;
}
