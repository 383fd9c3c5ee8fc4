package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.service.FloatWindowService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.WeatherBackend;

/** The floating window's menu: each entry opens its screen; the last turns the window off. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowActivityTest {

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Test
	public void entriesOpenTheirScreens() {
		Application app = RuntimeEnvironment.getApplication();
		FloatingWindowActivity activity = Robolectric.setupActivity(FloatingWindowActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.function_list);
		// Without a city only the main program opens.
		grid.performItemClick(null, 0, 0);
		assertEquals("对不起,请先添加订阅城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		UserDB.addPreferCity(app, "101010100", false);
		WeatherApi.loadCityWeather(app, "101010100", null);
		activity = Robolectric.setupActivity(FloatingWindowActivity.class);
		grid = (GridView) activity.findViewById(R.id.function_list);
		Class<?>[] screens = { DiagramActivity.class, DialogActivity.class, WarningActivity.class, GuideActivity.class, MainActivity.class,
				CityManagerActivity.class, AppWidgetManageActivity.class, SettingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		shadowOf(app).clearStartedServices();
		grid.performItemClick(null, 8, 8);
		assertEquals("false", UserDB.getValue(app, "KEY_FLOATINGWINDOW"));
		assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
