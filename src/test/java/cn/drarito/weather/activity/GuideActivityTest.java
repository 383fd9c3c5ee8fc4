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
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.enums.GuideItem;
import stub.backend.WeatherBackend;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	static final String BEIJING = "101010100";

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	private static void tap(GridView grid, int position) {
		View item = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(item, position, position);
	}

	/**
	 * The city's indices for three days; edit mode subscribes at most three and unsubscribes,
	 * the main screen's indices follow; refresh; a tap opens the detail; back tells the main screen.
	 */
	@Test
	public void showsDaysSubscribesAtMostThreeRefreshesAndOpensDetail() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		WeatherApi.refreshGuides(ctx, BEIJING, null);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(ctx, GuideActivity.class))
				.setup().get();
		GridView grid = (GridView) guide.findViewById(R.id.guide_list);
		WarningActivityTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(GuideItem.values().length, adapter.getCount());
		GuideInfo today = (GuideInfo) adapter.getItem(0);

		guide.findViewById(R.id.guide_sec).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, guide.dayIndex);
		assertFalse(today == adapter.getItem(0));

		// the first start subscribes ct, xc and ls: a fourth is refused, one is dropped, another taken
		guide.findViewById(R.id.guide_edit).performClick();
		tap(grid, 1);
		assertEquals("最多只能订阅3个指数", ShadowToast.getTextOfLatestToast());
		tap(grid, 0);
		tap(grid, 1);
		assertEquals("[XC, LS, FS]", UserDB.getPreferGuide(ctx).toString());
		List sub = WeatherDB.getSubGuide(ctx, BEIJING);
		assertEquals("fs", ((GuideInfo) ((List) sub.get(2)).get(0)).getId());

		guide.findViewById(R.id.guide_edit).performClick();
		tap(grid, 4);
		Intent detail = shadowOf(guide).getNextStartedActivity();
		assertEquals(DialogActivity.DialogType.DETAIL, detail.getSerializableExtra("type"));
		assertEquals(GuideItem.GM.id, ((GuideInfo) detail.getSerializableExtra("data")).getId());

		WeatherDB.deleteCityData(ctx, BEIJING);
		guide.findViewById(R.id.guide_refresh).performClick();
		WarningActivityTest.waitFor(() -> guide.findViewById(R.id.guide_refresh).isEnabled());
		assertEquals(3, WeatherDB.getGuide(ctx, BEIJING).size());

		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBundleExtra("BUNDLE_KEY").getBoolean("KEY_GUIDE"));
	}

	/** With no indices stored, another day goes back to the day shown before, once. */
	@Test
	public void anotherDayWithoutIndicesGoesBackOnce() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(ctx, GuideActivity.class))
				.setup().get();
		WarningActivityTest.waitFor(() -> guide.adapter != null);
		guide.findViewById(R.id.guide_sec).performClick();
		for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals(0, guide.dayIndex);
		assertEquals(R.id.guide_one, ((RadioGroup) guide.findViewById(R.id.guide_group)).getCheckedRadioButtonId());
	}
}
