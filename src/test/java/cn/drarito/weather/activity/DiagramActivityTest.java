package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import stub.backend.WeatherBackend;

@RunWith(RobolectricTestRunner.class)
public class DiagramActivityTest {
	static final String BEIJING = "101010100", SHANGHAI = "101020100";

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	/**
	 * The current city's three charts drawn from WeatherDB, the tabs switch them, refresh
	 * reloads the city from the backend; opened from the widget it shows the default city and
	 * back returns to the main screen.
	 */
	@Test
	public void drawsChartsSwitchesTabsRefreshesAndOpensFromTheWidget() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		UserDB.addPreferCity(ctx, SHANGHAI, false);
		UserDB.setCurrentCity(ctx, SHANGHAI);
		WeatherApi.loadCityWeather(ctx, SHANGHAI, null);
		DiagramActivity diagram = Robolectric.buildActivity(DiagramActivity.class, new Intent(ctx, DiagramActivity.class))
				.setup().get();
		assertEquals(SHANGHAI, diagram.cityId);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the charts load half a second after resuming
		WarningActivityTest.waitFor(() -> diagram.diagramView.getDataSource().isPrepared() && diagram.windDiagramView.getDataSource().isPrepared()
				&& diagram.fineDiagramView.getDataSource().isPrepared());
		assertFalse(diagram.diagramView.isNodata());
		assertFalse(diagram.windDiagramView.isNodata());
		assertFalse(diagram.fineDiagramView.isNodata());
		assertEquals(View.VISIBLE, diagram.fineDiagramView.getVisibility());

		diagram.findViewById(R.id.cureve_wind).performClick();
		assertEquals(View.VISIBLE, diagram.windDiagramView.getVisibility());
		assertEquals(View.INVISIBLE, diagram.fineDiagramView.getVisibility());
		diagram.findViewById(R.id.cureve_forcast).performClick();
		assertEquals(View.VISIBLE, diagram.diagramView.getVisibility());
		assertEquals(View.INVISIBLE, diagram.windDiagramView.getVisibility());

		WeatherDB.deleteCityData(ctx, SHANGHAI);
		diagram.findViewById(R.id.diagram_refresh).performClick();
		assertFalse(diagram.iv_refresh.isEnabled());
		WarningActivityTest.waitFor(() -> diagram.iv_refresh.isEnabled());
		assertTrue(WeatherDB.getWeather(ctx, SHANGHAI) != null);
		diagram.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(null, shadowOf(diagram).getNextStartedActivity());

		DiagramActivity fromWidget = Robolectric.buildActivity(DiagramActivity.class,
				new Intent(ctx, DiagramActivity.class).putExtra("flag", DiagramActivity.FROM_WIDGET)).setup().get();
		assertEquals(BEIJING, fromWidget.cityId);
		fromWidget.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(fromWidget).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fromWidget.isFinishing());
	}
}
