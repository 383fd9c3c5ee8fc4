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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;

import cn.drarito.weather.activity.CityAddActivity;
import cn.drarito.weather.activity.GuidePageActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.AppCrashHandler;

/** J1: from Application to the intro pages or city add; the crash handler's log. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return main;
	}

	@Test
	public void firstRunShowsIntroPagesThenCityAdd() {
		MainActivity main = launch();
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(main.isFinishing());

		GuidePageActivity pages = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) pages.findViewById(R.id.guide_pager);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		// a swipe on past the last page
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 260; x > 0; x -= 40) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		assertEquals(CityAddActivity.class.getName(),
				shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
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
