package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.drarito.weather.AppStartTest;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget style chooser and its help screen. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetManageActivityTest {

	@Test
	public void choosingAStyleStoresItAndTellsTheWidgets() {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManageActivity activity = Robolectric.setupActivity(AppWidgetManageActivity.class);
		// The help opens first until its "never show" box is ticked.
		assertEquals(AppWidgetHelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		ListView list = (ListView) activity.findViewById(R.id.widget_list);
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		assertFalse(list.getChildAt(0).findViewById(R.id.widget_item_choose).isEnabled());
		list.getChildAt(1).findViewById(R.id.widget_item_choose).performClick();
		assertEquals("appwidget3_4x1", UserDB.getValue(app, "appwidget_4x1"));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "cn.drarito.weather.intent.action.widgetchange".equals(i.getAction())));
		shadowOf(list).populateItems();
		assertFalse(list.getChildAt(1).findViewById(R.id.widget_item_choose).isEnabled());

		// The 4x2 tab lists the 4x2 styles.
		activity.findViewById(R.id.widget4x2).performClick();
		shadowOf(list).populateItems();
		list.getChildAt(3).findViewById(R.id.widget_item_choose).performClick();
		assertEquals("appwidget2_4x2", UserDB.getValue(app, "appwidget_4x2"));

		AppWidgetHelpActivity help = Robolectric.setupActivity(AppWidgetHelpActivity.class);
		// it tells how to add a widget, not what the weather alarm does
		StringBuilder texts = new StringBuilder();
		AppStartTest.collect(help.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.indexOf("小部件") >= 0 && texts.indexOf("语音播报") < 0);
		((CheckBox) help.findViewById(R.id.dialog_btn_nevershow)).setChecked(true);
		help.findViewById(R.id.detail_btn_dismiss).performClick();
		assertTrue(help.isFinishing());
		shadowOf(app).clearNextStartedActivities();
		Robolectric.setupActivity(AppWidgetManageActivity.class);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
