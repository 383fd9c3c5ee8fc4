/*
 * Handles a tap on a settings switch. It flips the row at the given position in the loader's
 * shared items list, saves the new state to UserDB as "true" or "false", refreshes the adapter,
 * and then starts the service that matches the row's key.
 */
package cn.drarito.weather.activity;

import android.content.Intent;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.SettingActivity.ConfigItem;
import cn.drarito.weather.adapters.ConfigListAdapter.OnSwitchClickListener;
import cn.drarito.weather.api.bata.database.UserDB;

final class ConfigSwitchClickListener implements OnSwitchClickListener {
    
    final ConfigLoadHandler parent;
    
    ConfigSwitchClickListener(ConfigLoadHandler _parent) {
        
        parent = _parent;
    }
    
    @Override
    public void onSwitch(int position) {
        // The position indexes parent.items directly, so it must be the adapter position of the
        // same list that handleMessage bound.
        ConfigItem item = (ConfigItem) parent.items.get(position);
        item.switchStatus = !item.switchStatus;
        boolean value = item.switchStatus;
        item.imgId = item.switchStatus ? R.drawable.switch_on : R.drawable.switch_off;

        // Concatenating with "" yields "true" or "false", the same text ConfigLoadHandler compares
        // against when it rebuilds the rows.
        UserDB.setValue(parent.activity.ctx, item.key, value + "");

        // Saving and redrawing come before any service start, so the service is started whichever
        // way the switch moved, always after the new value is stored.
        parent.activity.adapter.setData(parent.items);

        // Any key not listed here starts nothing.
        if (item.key.equals("KEY_NOTIFICATION")) {
            parent.activity.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.notificationweather"));
        } else if (item.key.equals("KEY_PUSH")) {
            parent.activity.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.receivepush"));
        } else if (item.key.equals("KEY_AUTOREFRESH")) {
            parent.activity.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.autoupdate_weather"));
        } else if (item.key.equals("KEY_FLOATINGWINDOW")) {
            parent.activity.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.floaingwindow"));
        } else if (item.key.equals("KEY_WARNING")) {
            parent.activity.ctx.startService(new Intent("cn.drarito.weather.intent.action.service.receivewarning"));
        }
    }
}
