/*
 * Holds the title, summary, time and icon views of one warning-list row, with a link back to its
 * adapter.
 */
package cn.drarito.weather.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class WarningListViewHolder {
	final WarningListAdapter adapter;

	WarningListViewHolder(WarningListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
	public TextView summary;
	public TextView time;
	public ImageView icon;
}
