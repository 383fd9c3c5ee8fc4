/*
 * Caches one navigation row's text view along with its owning NavigateaListAdapter.
 */
package cn.drarito.weather.adapters;

import android.widget.TextView;

final class NavigateViewHolder {
    final NavigateaListAdapter adapter;
    public TextView textView;

    NavigateViewHolder(NavigateaListAdapter adapter) {
        this.adapter = adapter;
    }
}
