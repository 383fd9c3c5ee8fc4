/*
 * Holds the views of one city-list row (icon, name, detail and summary text) along with the
 * CityListAdapter that created the row.
 */
package cn.drarito.weather.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class CityListViewHolder {
    final CityListAdapter adapter;
    ImageView iconImage;
    TextView nameText;
    TextView detailText;
    TextView summaryText;

    CityListViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
