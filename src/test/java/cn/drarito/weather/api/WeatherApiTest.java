package cn.drarito.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.request.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.backend.WeatherBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeatherApiTest {
	private Application app;

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Before
	public void init() {
		app = RuntimeEnvironment.getApplication();
		WeatherApi.init(app);
	}

	/** Records the steps of one call. */
	static class Steps extends ICallback.AbsCallback {
		final List<String> steps = new ArrayList<String>();
		Throwable error;

		public void start() { steps.add("start"); }
		public void loading() { steps.add("loading"); }
		public void success(Object obj) { steps.add("success"); }
		public void failure(Throwable th) { steps.add("failure"); error = th; }
		public void end() { steps.add("end"); }
	}

	@Test
	public void loadCityWeather() {
		Steps steps = new Steps();
		WeatherApi.loadCityWeather(app, "101010100", steps);
		assertEquals("[start, loading, success, end]", steps.steps.toString());
		assertNotNull(WeatherDB.getLive(app, "101010100").getTemp());
		assertEquals(14, WeatherDB.getWeather(app, "101010100").size());
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("101010100", sent.getStringExtra("EXTRA_CITY"));
	}
}
