/*
 * Click listener that closes the widget help screen by finishing the AppWidgetHelpActivity it
 * holds.
 */
package cn.drarito.weather.activity;

import android.view.View;

final class AppWidgetHelpBackListener implements View.OnClickListener {

	final AppWidgetHelpActivity activity;

	AppWidgetHelpBackListener(AppWidgetHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
