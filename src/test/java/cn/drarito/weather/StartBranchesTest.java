package cn.drarito.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;

import cn.drarito.weather.activity.CityAddActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.AppCrashHandler;

/** J1's other branches: a later start without a city goes to adding one; the crash handler's log. */
@RunWith(RobolectricTestRunner.class)
public class StartBranchesTest {

	private static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return main;
	}

	@Test
	public void laterRunWithoutCityOpensCityAdd() {
		UserDB.setValue(RuntimeEnvironment.getApplication(), "cn_drarito_weather_GuidePageActivity", "true");
		MainActivity main = launch();
		assertEquals(CityAddActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void crashHandlerWritesTheErrorLog() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
		AppCrashHandler.getInstance(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(TQTLog.readLog(app, LogType.ERRORLOG_POST).contains("boom"));
	}
}
