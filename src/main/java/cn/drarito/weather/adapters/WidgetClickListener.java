/*
 * Passes a tapped widget row's WidgetBean, read from the view tag, to the adapter's
 * chooseListener, ignoring widgets already marked used.
 */
package cn.drarito.weather.adapters;

import android.view.View;

import cn.drarito.weather.activity.AppWidgetManageActivity.WidgetBean;

final class WidgetClickListener implements View.OnClickListener {
	final WidgetListAdapter adapter;

	public WidgetClickListener(WidgetListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		WidgetBean data = (WidgetBean) v.getTag();
		if (!data.isUsed) {
			adapter.chooseListener.change(data);
		}
	}
}
