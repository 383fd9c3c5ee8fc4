package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.enums.DataType;
import stub.backend.WeatherBackend;

@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest {
	static final String BEIJING = "101010100", SHANGHAI = "101020100";

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** No warning stored, refresh loads them from the backend, they show, are marked read, open their detail; back tells the main screen. */
	@Test
	public void refreshesListsMarksReadOpensDetailAndReturns() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, new Intent(ctx, WarningActivity.class))
				.setup().get();
		ListView list = (ListView) warning.findViewById(R.id.warning_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("暂无预警", ShadowToast.getTextOfLatestToast());

		warning.findViewById(R.id.warning_refresh).performClick();
		waitFor(() -> warning.findViewById(R.id.warning_refresh).isEnabled() && list.getAdapter().getCount() > 0);
		List shown = warning.aysncLoadTask.getWarningInfos();
		assertFalse(shown.isEmpty());
		for (Object w : shown) {
			assertTrue(UserDB.getViewedWarnings(ctx).contains(((WarningInfo) w).getId()));
		}

		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(warning).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(DialogActivity.DialogType.DETAIL, detail.getSerializableExtra("type"));
		assertEquals(((WarningInfo) shown.get(0)).getId(), ((WarningInfo) detail.getSerializableExtra("data")).getId());

		warning.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent main = shadowOf(warning).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBundleExtra("BUNDLE_KEY").getBoolean("KEY_WARNING"));
		assertTrue(warning.isFinishing());
	}

	/** All cities: one warning text issued for two cities shows once; a shown warning reads as read afterwards. */
	@Test
	public void allCitiesShowEachWarningOnceAndShownOnesAreRead() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		UserDB.addPreferCity(ctx, SHANGHAI, false);
		WeatherDB.saveData(ctx, BEIJING, new JSONArray().put(warning("w1", "大风蓝色预警")), DataType.WARNING);
		WeatherDB.saveData(ctx, SHANGHAI, new JSONArray().put(warning("w2", "大风蓝色预警")).put(warning("w3", "暴雨黄色预警")),
				DataType.WARNING);
		WarningActivity activity = Robolectric.buildActivity(WarningActivity.class, new Intent(ctx, WarningActivity.class))
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.warning_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(((WarningInfo) WeatherDB.getWarning(ctx, SHANGHAI).get(0)).isRead());

		activity.findViewById(R.id.warning_all).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		List shown = activity.aysncLoadTask.getWarningInfos();
		assertEquals("w1", ((WarningInfo) shown.get(0)).getId());
		assertEquals("w3", ((WarningInfo) shown.get(1)).getId());
		assertTrue(((WarningInfo) WeatherDB.getWarning(ctx, SHANGHAI).get(1)).isRead());
		assertFalse(((WarningInfo) WeatherDB.getWarning(ctx, SHANGHAI).get(0)).isRead());
	}

	private static JSONObject warning(String id, String value) throws Exception {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("releaseTime", DBHelper.dateToString(new Date()));
		o.put("typeCode", "01");
		o.put("levelCode", "01");
		o.put("typeTitle", "大风");
		o.put("levelTitle", "蓝色");
		o.put("value", value);
		return o;
	}
}
