/*
 * Caches one config-list row's views, its switch image and per-row SwitchClickListener, and the
 * ConfigListAdapter that owns the row.
 */
package cn.drarito.weather.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ConfigViewHolder {
    final ConfigListAdapter adapter;
    public ImageView iconImage;
    public TextView titleText;
    public TextView summaryText;
    public ImageView switchImage;
    public SwitchClickListener clickListener;
    public View divider;
    public View rowView;

    ConfigViewHolder(ConfigListAdapter adapter) {
        this.adapter = adapter;
    }
}
