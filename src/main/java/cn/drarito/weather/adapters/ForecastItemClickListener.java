/*
 * Moves the forecast list's highlight to the tapped row, restoring the previous row's background
 * and hiding its mark, then forwards the tap to the list's item click listener.
 */
package cn.drarito.weather.adapters;

import android.view.View;

import cn.drarito.weather.R;

final class ForecastItemClickListener implements View.OnClickListener {
	final WeatherForcastAdapter adapter;

	ForecastItemClickListener(WeatherForcastAdapter adapter) {
		this.adapter = adapter;
	}

	public int position;

	public final void setPosition(int p) {
		position = p;
	}

	public final void onClick(View v) {
		if (adapter.oldPosition >= 0) {
			adapter.oldView
					.setBackgroundResource(R.drawable.live_bg_selector);
			((ForecastViewHolder) adapter.oldView.getTag()).selectedMark.setVisibility(View.GONE);
		}
		((ForecastViewHolder) v.getTag()).selectedMark.setVisibility(View.VISIBLE);
		v.setBackgroundResource(R.drawable.live_bg_pressed);
		// The previous position is passed before oldPosition is updated, so the listener receives
		// both the new and the old selection; a negative value means none.
		adapter.listView.getItemClickListener().onItemClick(adapter.listView, v, position, adapter.oldPosition);
		adapter.oldPosition = position;
		adapter.oldView = v;
	}
}
