/*
 * Click handler for a config row's switch that passes the position last given through setPosition
 * to the adapter's switchClickListener.
 */
package cn.drarito.weather.adapters;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    final ConfigListAdapter adapter;
    private int position;

    SwitchClickListener(ConfigListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.switchClickListener.onSwitch(position);
    }
}
