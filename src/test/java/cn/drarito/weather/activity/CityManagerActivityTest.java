package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.view.CitySurfaceView;
import cn.drarito.weather.view.cityviewhelper.Unit;
import stub.backend.WeatherBackend;

/** The city manager's grid with three saved cities, as the main screen's button opens it. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {
	static final String BJ = "101010100", SH = "101020100", GZ = "101280101";
	static final String UPDATE_DEFAULT = "cn.drarito.weather.intent.action.service.update_defaultcity";

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	private Application app;
	private CityManagerActivity manager;
	private CitySurfaceView grid;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		for (String id : new String[] { BJ, SH, GZ })
			UserDB.addPreferCity(app, id, false);
		manager = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
		grid = (CitySurfaceView) manager.findViewById(R.id.cityview);
	}

	private RectF tile(int index) throws Exception {
		Field units = CitySurfaceView.class.getDeclaredField("itemList");
		units.setAccessible(true);
		return ((Unit) ((List<?>) units.get(grid)).get(index)).areaTmp;
	}

	private void touch(int action, float x, float y) {
		grid.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private List<String> saved() {
		return UserDB.getPreferCityIds(app);
	}

	private boolean broadcast(String action) {
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	@Test
	public void tapOpensThatCitysPageAndTheLastCellAddsACity() throws Exception {
		tap(tile(3).centerX(), tile(3).centerY());
		assertEquals(CityAddActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		tap(tile(1).centerX(), tile(1).centerY());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Bundle b = next.getBundleExtra("BUNDLE_KEY");
		assertEquals(1, b.getInt("CITY_MAIN_CITYID"));
		assertTrue(manager.isFinishing());
	}

	@Test
	public void titleBarAddOpensAddingACity() {
		manager.findViewById(R.id.btnAdd).performClick();
		assertEquals(CityAddActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletingTheDefaultCityMovesTheDefaultAndTheLastCityStays() throws Exception {
		manager.findViewById(R.id.cm_edit).performClick();
		tap(tile(0).right - 2, tile(0).top + 2);
		assertEquals(Arrays.asList(SH, GZ), saved());
		assertEquals(SH, UserDB.getDefaultCity(app).getId());
		assertEquals(UPDATE_DEFAULT, shadowOf(app).getNextStartedService().getAction());
		assertTrue(broadcast(UPDATE_DEFAULT));

		tap(tile(1).right - 2, tile(1).top + 2);
		assertEquals(Arrays.asList(SH), saved());
		assertEquals(null, shadowOf(app).getNextStartedService());
		tap(tile(0).right - 2, tile(0).top + 2);
		assertEquals(Arrays.asList(SH), saved());
		assertEquals(manager.getString(R.string.city_del_lastcity), ShadowToast.getTextOfLatestToast());
		assertFalse(manager.isShowController);
	}

	@Test
	public void setDefaultTellsTheServiceAndTheMainScreen() throws Exception {
		manager.findViewById(R.id.cm_edit).performClick();
		tap(tile(2).left + 2, tile(2).top + 2);
		assertEquals(GZ, UserDB.getDefaultCity(app).getId());
		assertEquals(UPDATE_DEFAULT, shadowOf(app).getNextStartedService().getAction());
		assertTrue(broadcast(UPDATE_DEFAULT));
		tap(tile(2).left + 2, tile(2).top + 2);
		assertEquals(manager.getString(R.string.set_default_aledy), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dragMovesTheCityAndTellsTheMainScreen() throws Exception {
		manager.findViewById(R.id.cm_edit).performClick();
		RectF from = tile(0), to = tile(2);
		touch(MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
		touch(MotionEvent.ACTION_MOVE, from.centerX() + 1, from.centerY());
		touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
		touch(MotionEvent.ACTION_UP, to.centerX(), to.centerY());
		assertEquals(Arrays.asList(SH, GZ, BJ), saved());
		assertTrue(broadcast("cn.drarito.weather.intent.action.ordercity"));
		assertEquals(BJ, UserDB.getDefaultCity(app).getId());
	}

	@Test
	public void refreshLoadsEveryCityInTurn() {
		manager.findViewById(R.id.refresh).performClick();
		assertFalse(manager.findViewById(R.id.refresh).isEnabled());
		CityAddActivityTest.waitFor(() -> manager.findViewById(R.id.refresh).isEnabled());
		for (Object live : manager.mediator.getLiveInfos())
			assertNotNull(((MeteInfo) live).getCity().getName_cn(), ((MeteInfo) live).getTemp());
	}
}
