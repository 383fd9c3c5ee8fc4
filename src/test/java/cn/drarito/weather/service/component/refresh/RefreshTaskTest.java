package cn.drarito.weather.service.component.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.service.component.CoreServiceRefresher;
import cn.drarito.weather.util.DateUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.WeatherBackend;

/** The refresh tasks' rules: periods counted from the last refresh stamp, retries, switches. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTaskTest {
	static final long MINUTE = 60 * 1000;
	Application app;

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	void stamp(String key, long minutesAgo) {
		UserDB.setValue(app, key, DateUtil.yyyy_MM_dd_HH_mm().format(new Date(System.currentTimeMillis() - minutesAgo * MINUTE)));
	}

	static long minutes(long millis) {
		return (long) Math.ceil(millis / (double) MINUTE);
	}

	/** True while the task's next load is still waiting after the main looper ran for that long. */
	static boolean waitingAfter(RefreshTask task, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		return task.hasMessages(task.LOAD_NEXT);
	}

	@Test
	public void periodsCountFromTheLastRefresh() {
		assertEquals(20, minutes(new WeatherLiveRefreshTask(app).getNextRefreshTime()));
		assertTrue(UserDB.getValue(app, "PUSH_LIVE") != null);
		stamp("PUSH_AQI", 50);
		assertEquals(30, minutes(new AqiRefreshTask(app).getNextRefreshTime()));
		stamp("PUSH_WARNING", 200);
		assertEquals(5, minutes(new WaringRefreshTask(app).getNextRefreshTime()));

		// A successful load stamps the task, so the next one comes a full period later, not in 5 minutes.
		stamp("PUSH_FORCAST", 200);
		WeatherForcastRefreshTask task = new WeatherForcastRefreshTask(app);
		task.callback.success(null);
		assertTrue(waitingAfter(task, 0));
		assertTrue(waitingAfter(task, 68 * MINUTE));
		assertFalse(waitingAfter(task, 2 * MINUTE));
	}

	@Test
	public void failuresRetryThreeTimesAfterTenSecondsWithoutNetworkElseAtOnce() {
		WeatherLiveRefreshTask task = new WeatherLiveRefreshTask(app);
		task.callback.failure(WeatherApiException.getNoNetworkException());
		assertTrue(waitingAfter(task, 9000));
		assertFalse(waitingAfter(task, 1000));
		for (int i = 0; i < 2; i++) {
			task.callback.failure(WeatherApiException.getNetErrorException());
			assertTrue(task.hasMessages(task.LOAD_NEXT));
			assertFalse(waitingAfter(task, 0));
		}
		// The fourth failure gives up until the next period.
		task.callback.failure(WeatherApiException.getNetErrorException());
		assertTrue(task.hasMessages(task.LOADED));
		assertTrue(waitingAfter(task, 0));
		assertEquals(0, task.reconnectCount);
	}

	@Test
	public void switchedOffRefreshesLoadNothing() throws Exception {
		UserDB.addPreferCity(app, "101010100", false);
		UserDB.setValue(app, "KEY_AUTOREFRESH", "false");
		UserDB.setValue(app, "KEY_PUSH", "false");
		UserDB.setValue(app, "KEY_WARNING", "false");
		CoreServiceRefresher refresher = new CoreServiceRefresher(app);
		refresher.refreshNow();
		refresher.scheduleWeather();
		refresher.schedulePush();
		refresher.scheduleWarning();
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		for (String key : new String[] { "PUSH_LIVE", "PUSH_FORCAST", "PUSH_AQI", "PUSH_WARNING", "PUSH_MSG" })
			assertNull(key, UserDB.getValue(app, key));
	}

	@Test
	public void refreshNowKeepsWarningsOffWhilePushIsOn() {
		UserDB.addPreferCity(app, "101010100", false);
		UserDB.setValue(app, "KEY_AUTOREFRESH", "false");
		UserDB.setValue(app, "KEY_WARNING", "false");
		new CoreServiceRefresher(app).refreshNow();
		assertNull(UserDB.getValue(app, "PUSH_WARNING"));
		assertTrue(UserDB.getValue(app, "PUSH_MSG") != null);
	}
}
