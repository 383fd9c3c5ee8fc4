/*
 * Routes a tap on a settings row by its type. Type 0 does nothing here because switches are
 * handled by ConfigSwitchClickListener, type 1 starts the row's intent with a slide animation, and
 * type 2 runs the version check.
 */
package cn.drarito.weather.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.drarito.weather.activity.SettingActivity.ConfigItem;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity _activity) {

        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConfigItem item = (ConfigItem) activity.asyncLoadTask.getItems().get(position);
        switch (item.type) {
        case 0:
            break;
        case 1:
            activity.startActivity(item.intent);
            activity.rightAnimateToLeft();
            break;
        case 2:
            activity.checkVersion();
            break;
        }
    }
}
