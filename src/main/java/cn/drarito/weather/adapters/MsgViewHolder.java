/*
 * Caches one message row's title, time and content views together with the owning MsgListAdapter.
 */
package cn.drarito.weather.adapters;

import android.widget.TextView;

final class MsgViewHolder {
    final MsgListAdapter adapter;
    public TextView titleText;
    public TextView timeText;
    public TextView contentText;

    MsgViewHolder(MsgListAdapter adapter) {
        this.adapter = adapter;
    }
}
