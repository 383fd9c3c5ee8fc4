/*
 * Toggles the weather alarm from a single button. The state reported by WeatherAnnounceUtil picks
 * the branch, the new 0 or 1 is committed to the activity's preferences editor, scheduling is
 * cancelled or started, and the button image is swapped to match.
 */
package cn.drarito.weather.activity;

import android.view.View;

import cn.drarito.weather.R;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import com.baidu.mobstat.StatService;

final class AlarmSwitchClickListener implements View.OnClickListener {

    final WeatherAlarmClockActivity activity;

    AlarmSwitchClickListener(WeatherAlarmClockActivity _activity) {

        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        if (WeatherAnnounceUtil.isAlarmSwitchOn(activity.context)) {
            activity.editor.putInt(WeatherAlarmClockActivity.spAlarmSwitch, 0);
            activity.editor.commit();
            WeatherAnnounceUtil.cancelTiming(activity.context);
            activity.toggleButton.setImageResource(R.drawable.switch_off);
        } else {
            // 将开关设置为开
            activity.editor.putInt(WeatherAlarmClockActivity.spAlarmSwitch, 1);
            activity.editor.commit();
            new WeatherAnnounceUtil(activity.context).timing(false);
            activity.toggleButton.setImageResource(R.drawable.switch_on);
        }
        // The statistics event is sent after either branch, so every click is counted once.
        StatService.onEvent(activity.ctx, "weather_alarm_click", "设置", 1);
    }
}
