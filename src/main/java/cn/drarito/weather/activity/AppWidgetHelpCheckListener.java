/*
 * Persists the help screen's check box through UserDB, storing the string "true" when checked and
 * "false" when not under one fixed key.
 */
package cn.drarito.weather.activity;

import android.widget.CompoundButton;

import cn.drarito.weather.api.bata.database.UserDB;

final class AppWidgetHelpCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AppWidgetHelpActivity activity;

    AppWidgetHelpCheckListener(AppWidgetHelpActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change is written at once; there is no separate save step.
        if (isChecked) {
            UserDB.setValue(activity, "cn_drarito_weather_appWidgetHelpActivity", "true");
        } else {
            UserDB.setValue(activity, "cn_drarito_weather_appWidgetHelpActivity", "false");
        }
    }
}
