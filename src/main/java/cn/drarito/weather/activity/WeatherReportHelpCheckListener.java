/*
 * Saves the help check box into the activity's preference editor under spIsHelpChecked, as 1 when
 * checked and 0 when not.
 */
package cn.drarito.weather.activity;

import android.widget.CompoundButton;

final class WeatherReportHelpCheckListener implements CompoundButton.OnCheckedChangeListener {

    final WeatherReportHelpActivity activity;

    WeatherReportHelpCheckListener(WeatherReportHelpActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.editor.putInt(WeatherReportHelpActivity.spIsHelpChecked, 1);
        } else {
            activity.editor.putInt(WeatherReportHelpActivity.spIsHelpChecked, 0);
        }
        // A single commit after either branch writes the value synchronously.
        activity.editor.commit();
    }
}
