package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.adapters.WeatherAlarmForCityPickerAdapter;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.service.CoreService;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The weather alarm: its screen, pickers and help, armed and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlarmTest {

    Context app;
    SharedPreferences sp;

    @Before
    public void city() {
        app = RuntimeEnvironment.getApplication();
        UserDB.addPreferCity(app, "101010100", false);
        UserDB.addPreferCity(app, "101020100", false);
        sp = app.getSharedPreferences(WeatherAlarmForCityPickerAdapter.SPName, Context.MODE_PRIVATE);
    }

    /** Picks the weekday rows (0 = Sunday) on the weekday picker, as a user would. */
    void pickWeekdays(int... days) {
        ActivityController<WeatherAlarmForDatePickerActivity> c =
                Robolectric.buildActivity(WeatherAlarmForDatePickerActivity.class).setup();
        ListView list = c.get().findViewById(R.id.ListViewDatePicker);
        for (int day : days) {
            list.getAdapter().getView(day, null, list).performClick();
        }
        c.pause().stop().destroy();
    }

    Intent timer;

    /** Taps the switch on and gives the time the alarm is set for. */
    long armedFor(WeatherAlarmClockActivity alarm) {
        long now = System.currentTimeMillis();
        alarm.findViewById(R.id.alarmClockSwitchButton).performClick();
        timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("cn.drarito.weather.intent.action.service.timer", timer.getAction());
        return now + timer.getLongExtra("timeMillis", -1);
    }

    @Test
    public void switchArmsForTheNextChosenDayAndCancels() {
        Calendar now = Calendar.getInstance();
        int tomorrow = now.get(Calendar.DAY_OF_WEEK) % 7; // row index of tomorrow (0 = Sunday)
        pickWeekdays(tomorrow);
        ActivityController<WeatherAlarmClockActivity> c = Robolectric.buildActivity(WeatherAlarmClockActivity.class).setup();
        WeatherAlarmClockActivity alarm = c.get();
        // the help opens until "never show" is set
        assertEquals(WeatherReportHelpActivity.class.getName(),
                shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("北京", ((TextView) alarm.findViewById(R.id.textViewCitySelected)).getText().toString());

        long armed = armedFor(alarm);
        assertTrue(WeatherAnnounceUtil.isAlarmSwitchOn(alarm));
        Calendar expected = (Calendar) now.clone();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        expected.set(Calendar.HOUR_OF_DAY, 7);
        expected.set(Calendar.MINUTE, 35);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), armed, 1000);

        // CoreService holds the announcement from that intent; the switch going off stops it
        CoreService core = Robolectric.buildService(CoreService.class, timer).create().startCommand(0, 1).get();
        assertNotNull(ReflectionHelpers.getField(core, "timer"));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        alarm.findViewById(R.id.alarmClockSwitchButton).performClick();
        assertEquals(0, sp.getInt(WeatherAlarmClockActivity.spAlarmSwitch, -1));
        core.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
        assertNull(ReflectionHelpers.getField(core, "timer"));
        // on again, it is armed again
        armedFor(alarm);
        core.onStartCommand(timer, 0, 3);
        assertNotNull(ReflectionHelpers.getField(core, "timer"));
    }

    @Test
    public void todayAfterItsTimeWaitsAWeekAndPickersStoreTheirChoice() {
        Calendar now = Calendar.getInstance();
        pickWeekdays(now.get(Calendar.DAY_OF_WEEK) - 1);
        ActivityController<WeatherAlarmForCityPickerActivity> picker =
                Robolectric.buildActivity(WeatherAlarmForCityPickerActivity.class).setup();
        ListView cities = picker.get().findViewById(R.id.ListViewCityPicker);
        cities.getAdapter().getView(1, null, cities).performClick();
        assertEquals("101020100", sp.getString(WeatherAlarmForCityPickerAdapter.SPID, ""));

        sp.edit().putInt(WeatherAlarmClockActivity.spTimePickerHour, 0)
                .putInt(WeatherAlarmClockActivity.spTimePickerMinute, 0).commit();
        WeatherReportHelpActivity help = Robolectric.setupActivity(WeatherReportHelpActivity.class);
        help.findViewById(R.id.dialog_btn_nevershow_report).performClick(); // never show again
        ActivityController<WeatherAlarmClockActivity> c = Robolectric.buildActivity(WeatherAlarmClockActivity.class).setup();
        WeatherAlarmClockActivity alarm = c.get();
        assertNull(shadowOf(alarm).getNextStartedActivity());
        assertEquals("上海", ((TextView) alarm.findViewById(R.id.textViewCitySelected)).getText().toString());
        long armed = armedFor(alarm);
        Calendar expected = (Calendar) now.clone();
        expected.add(Calendar.DAY_OF_MONTH, 7);
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), armed, 1000);
    }
}
