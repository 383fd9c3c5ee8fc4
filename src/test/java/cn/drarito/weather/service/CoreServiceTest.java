package cn.drarito.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.activity.OverActivity;
import cn.drarito.weather.activity.WarningActivity;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.util.WeatherAnnounceUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.WeatherBackend;

/** CoreService started the way the app starts it: an intent with one of its actions. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
	static final String ACTION = "cn.drarito.weather.intent.action.service.";
	static final String BEIJING = "101010100";
	Application app;
	NotificationManager nm;

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		UserDB.addPreferCity(app, BEIJING, false);
	}

	static CoreService start(String action) {
		return Robolectric.buildService(CoreService.class, new Intent(action)).create().startCommand(0, 1).get();
	}

	/** Runs the main looper until the condition holds (work runs on the app's own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void refreshLoadsTheDefaultCityAndStampsIt() throws Exception {
		start(ACTION + "refresh");
		// The service wakes itself every half hour.
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(CoreService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		waitFor(() -> WeatherDB.getLive(app, BEIJING) != null && UserDB.getValue(app, "PUSH_AQI") != null
				&& UserDB.getValue(app, "PUSH_FORCAST") != null && UserDB.getValue(app, "PUSH_LIVE") != null);
		assertNotNull(WeatherDB.getAirQualityInfo(app, BEIJING));
		assertTrue(WeatherDB.getWeather(app, BEIJING).size() > 0);
	}

	@Test
	public void warningTimerNotifiesTheNewestUnreadWarningOnce() throws Exception {
		start(ACTION + "receivewarning");
		// The first cycle of the warning task is 20 minutes.
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MINUTES);
		waitFor(() -> shadowOf(nm).size() > 0);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		String title = shadowOf(n).getContentTitle().toString();
		assertTrue(title, title.startsWith("北京") && title.contains("发布") && title.endsWith("预警"));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(WarningActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("notification", open.getStringExtra("flag"));
		// Every warning is marked read once notified.
		assertTrue(UserDB.getViewedWarnings(app).size() > 0);
	}

	@Test
	public void pushTimerNotifiesTheNewestMessage() throws Exception {
		start(ACTION + "receivepush");
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MINUTES);
		waitFor(() -> shadowOf(nm).size() > 0);
		List<MsgInfo> messages = new MsgDB(app).getMsgInfos(BEIJING);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(messages.get(messages.size() - 1).getTitle(), shadowOf(n).getContentTitle().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void defaultCityUpdatePostsTheOngoingNotification() throws Exception {
		WeatherApi.loadCityWeather(app, BEIJING, null);
		CoreService service = start(ACTION + "update_defaultcity");
		waitFor(() -> shadowOf(nm).getNotification(8537) != null);
		Notification n = shadowOf(nm).getNotification(8537);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		View v = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("北京", ((TextView) v.findViewById(R.id.notification_city)).getText().toString());
		String temp = ((TextView) v.findViewById(R.id.notification_tempature)).getText().toString();
		assertTrue(temp, temp.matches("-?\\d+°"));
		assertTrue(((TextView) v.findViewById(R.id.notification_updatetime)).getText().toString().endsWith("更新"));
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		UserDB.setValue(app, "KEY_NOTIFICATION", "false");
		service.onStartCommand(new Intent(ACTION + "notificationweather"), 0, 2);
		assertNull(shadowOf(nm).getNotification(8537));
	}

	@Test
	public void activatingAllStartsTheFloatingWindow() {
		start(ACTION + "active");
		List<String> started = new java.util.ArrayList<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
		assertTrue(started.toString(), started.contains(FloatWindowService.class.getName()));
	}

	@Test
	public void timerStartsTheAnnouncementScreen() throws Exception {
		Intent timer = new Intent(WeatherAnnounceUtil.TIMER).putExtra("timeMillis", 10L);
		Robolectric.buildService(CoreService.class, timer).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OverActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(WeatherAnnounceUtil.AnnounceAction, started.getStringExtra("action"));
	}
}
