/*
 * Builds the settings list off the main thread and hands it to the settings screen. startLoading
 * runs run() on a new thread, which fills items with ConfigItem rows and then posts message 0 to
 * this handler; handleMessage creates the list adapter once and binds the items. The items list is
 * shared with ConfigSwitchClickListener, which edits it in place, and it is null until run()
 * assigns it. Rows of type 0 are switches backed by UserDB keys, type 1 rows open an Activity, and
 * type 2 rows trigger a version check.
 */
package cn.drarito.weather.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.SettingActivity.ConfigItem;
import cn.drarito.weather.adapters.ConfigListAdapter;
import cn.drarito.weather.api.bata.database.UserDB;

import java.util.ArrayList;
import java.util.List;

final class ConfigLoadHandler extends Handler implements Runnable {

    /**
     * Each run() replaces this with a fresh list, so calling startLoading again produces a new
     * list rather than appending to the old one.
     */
    ArrayList items;
    final SettingActivity activity;
    final int MSG_LOADED;

    ConfigLoadHandler(SettingActivity _activity) {

        activity = _activity;
        MSG_LOADED = 0;
    }

    public void startLoading() {
        new Thread(this).start();
    }

    public List getItems() {
        return items;
    }

    /**
     * Runs on the looper of the thread that created this handler, not on the loader thread. The
     * adapter is built only on the first message; later messages just pass the new items to it.
     */
    @Override
    public void handleMessage(Message msg) {
        if (activity.adapter == null) {
            activity.adapter = new ConfigListAdapter(activity.ctx);
            // The switch listener is given this handler rather than the activity because it reads
            // and edits items through it.
            activity.adapter.setOnSwitchClickListener(new ConfigSwitchClickListener(this));
            activity.mListView.setAdapter(activity.adapter);
        }
        activity.adapter.setData(items);
    }

    @Override
    public void run() {
        items = new ArrayList<Object>();

        ConfigItem notificationWeather = activity.new ConfigItem(R.string.setting_notification_title,
                R.string.setting_notification_des);
        notificationWeather.type = 0;
        notificationWeather.key = "KEY_NOTIFICATION";
        // Any stored value other than the exact string "false", including null, shows the switch
        // on, so a switch is on unless "false" was saved for its key.
        if ("false".equals(UserDB.getValue(activity.ctx, notificationWeather.key))) {
            notificationWeather.imgId = R.drawable.switch_off;
            notificationWeather.switchStatus = false;
        } else {
            notificationWeather.imgId = R.drawable.switch_on;
            notificationWeather.switchStatus = true;
        }
        items.add(notificationWeather);

        ConfigItem warning = activity.new ConfigItem(R.string.setting_warning_title, R.string.setting_warning_des);

        warning.type = 0;
        warning.key = "KEY_WARNING";

        if ("false".equals(UserDB.getValue(activity.ctx, warning.key))) {
            warning.imgId = R.drawable.switch_off;
            warning.switchStatus = false;
        } else {
            warning.imgId = R.drawable.switch_on;
            warning.switchStatus = true;
        }
        items.add(warning);

        ConfigItem pushMsg = activity.new ConfigItem(R.string.setting_push_title, R.string.setting_push_des);

        pushMsg.type = 0;
        pushMsg.key = "KEY_PUSH";

        if ("false".equals(UserDB.getValue(activity.ctx, pushMsg.key))) {
            pushMsg.imgId = R.drawable.switch_off;
            pushMsg.switchStatus = false;
        } else {
            pushMsg.imgId = R.drawable.switch_on;
            pushMsg.switchStatus = true;
        }
        items.add(pushMsg);

        ConfigItem autoRefresh = activity.new ConfigItem(R.string.setting_update_title, R.string.setting_update_des);

        autoRefresh.type = 0;
        autoRefresh.key = "KEY_AUTOREFRESH";

        if ("false".equals(UserDB.getValue(activity.ctx, autoRefresh.key))) {
            autoRefresh.imgId = R.drawable.switch_off;
            autoRefresh.switchStatus = false;
        } else {
            autoRefresh.imgId = R.drawable.switch_on;
            autoRefresh.switchStatus = true;
        }
        // Only the auto-refresh row sets showInterval.
        autoRefresh.showInterval = true;
        items.add(autoRefresh);

        ConfigItem floatingWindow = activity.new ConfigItem(R.string.setting_fwindow_title, R.string.setting_fwindow_des);

        floatingWindow.type = 0;
        floatingWindow.key = "KEY_FLOATINGWINDOW";

        if ("false".equals(UserDB.getValue(activity.ctx, floatingWindow.key))) {
            floatingWindow.imgId = R.drawable.switch_off;
            floatingWindow.switchStatus = false;
        } else {
            floatingWindow.imgId = R.drawable.switch_on;
            floatingWindow.switchStatus = true;
        }
        items.add(floatingWindow);

        ConfigItem clearCache = activity.new ConfigItem(R.string.setting_version_title, R.string.setting_version_des);

        // Type 2 rows have no key or intent; SettingItemClickListener sends a click on them to
        // checkVersion.
        clearCache.type = 2;
        clearCache.imgId = R.drawable.arrow_right_selector;
        items.add(clearCache);

        ConfigItem feedback = activity.new ConfigItem(R.string.setting_suggest_title, R.string.setting_suggest_des);

        feedback.type = 1;
        feedback.imgId = R.drawable.arrow_right_selector;

        // Type 1 rows carry the Intent that SettingItemClickListener starts on click.
        feedback.intent = new Intent(activity.ctx, FeedBackActivity.class);

        items.add(feedback);

        ConfigItem about = activity.new ConfigItem(R.string.setting_about_title, R.string.setting_about_des);

        about.type = 1;
        about.imgId = R.drawable.arrow_right_selector;

        about.intent = new Intent(activity.ctx, AboutActivity.class);

        items.add(about);

        // Posting is the last step, so handleMessage never sees a half-built list from this run.
        sendEmptyMessage(0);
    }
}
