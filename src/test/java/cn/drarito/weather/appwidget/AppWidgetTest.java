package cn.drarito.weather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.service.CoreService;
import cn.drarito.weather.service.CoreServiceTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.WeatherBackend;

/** Widgets placed on the home screen, rendered by CoreService. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetTest.ProviderUpdates.class)
public class AppWidgetTest {
	static final String ACTION = "cn.drarito.weather.intent.action.service.";
	Application app;
	AppWidgetManager manager;
	CoreService service;
	int widgetId;

	/** Robolectric's widget host: updates by provider reach that provider's widgets, as on a device. */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdates extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
	}

	/** Places a widget; its provider asks CoreService to add it, and the service is fed that intent. */
	View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
		shadowOf(app).clearStartedServices();
		widgetId = shadowOf(manager).createWidget(provider, layout);
		Intent add = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(CoreService.class, add).create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		return shadowOf(manager).getViewFor(widgetId);
	}

	static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void withoutCityTheDefaultWidgetOpensTheApp() {
		View widget = place(AppWidget4x2.class, R.layout.widget_4x2_default);
		assertEquals("点击添加城市", ((TextView) ((android.view.ViewGroup) widget).getChildAt(1)).getText().toString());
		widget.findViewById(R.id.widget_addcity).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedCityIsShownAndTappingItsNameSwitchesToTheNextCity() throws Exception {
		for (String id : new String[] { "101010100", "101020100", "101280101" }) {
			UserDB.addPreferCity(app, id, false);
			WeatherApi.loadCityWeather(app, id, null);
		}
		UserDB.setDefaultCity(app, "101280101");
		View widget = place(AppWidget4x1.class, R.layout.widget_4x1_default);
		assertEquals("广州", text(widget, R.id.widget_txt_cityName));
		assertTrue(text(widget, R.id.widget_weather_temp).matches("-?\\d+°"));
		assertTrue(text(widget, R.id.widget_air_quality).startsWith("空指:"));

		// The refresh button reloads the city through the service.
		shadowOf(app).clearStartedServices();
		widget.findViewById(R.id.widget_refresh).performClick();
		Intent refresh = shadowOf(app).getNextStartedService();
		assertEquals(ACTION + "update_appwidget4x1", refresh.getAction());
		service.onStartCommand(refresh, 0, 2);
		CoreServiceTest.waitFor(() -> "您的天气数据已经为最新数据".equals(ShadowToast.getTextOfLatestToast()));

		// The name is the switch: the last city wraps round to the first.
		shadowOf(app).clearStartedServices();
		widget.findViewById(R.id.widget_txt_cityName).performClick();
		Intent next = shadowOf(app).getNextStartedService();
		assertEquals(ACTION + "switch_appwidgetcity", next.getAction());
		service.onStartCommand(next, 0, 2);
		ShadowLooper.idleMainLooper();
		assertEquals("101010100", UserDB.getDefaultCity(app).getId());
		assertEquals("北京", text(shadowOf(manager).getViewFor(widgetId), R.id.widget_txt_cityName));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "cn.drarito.weather.intent.action.update.citymanager_default".equals(i.getAction())));

		// A style chosen in the widget manager is drawn at once.
		UserDB.setValue(app, "appwidget_4x1", "appwidget1_4x1");
		app.sendBroadcast(new Intent("cn.drarito.weather.intent.action.widgetchange"));
		ShadowLooper.idleMainLooper();
		widget = shadowOf(manager).getViewFor(widgetId);
		assertTrue(text(widget, R.id.widget_hour).matches("\\d\\d"));
		assertEquals("北京", text(widget, R.id.widget_txt_cityName));
	}
}
