/*
 * Click listener that finishes WeatherReportHelpActivity, closing the weather report help screen
 * when tapped.
 */
package cn.drarito.weather.activity;

import android.view.View;

final class WeatherReportHelpBackListener implements View.OnClickListener {

	final WeatherReportHelpActivity activity;

	WeatherReportHelpBackListener(WeatherReportHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
