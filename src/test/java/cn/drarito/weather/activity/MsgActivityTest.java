package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import stub.backend.WeatherBackend;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
	static final String BEIJING = "101010100";

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	/** Refresh fetches the default city's messages; the valid one shows and opens its detail. */
	@Test
	public void refreshesShowsValidMessagesAndOpensDetail() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, new Intent(ctx, MsgActivity.class)).setup().get();
		ListView list = (ListView) msg.findViewById(R.id.msg_list);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());

		msg.findViewById(R.id.msg_refresh).performClick();
		WarningActivityTest.waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		MsgInfo shown = (MsgInfo) list.getAdapter().getItem(0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(shown.getContent(), ((TextView) row.findViewById(R.id.msg_item_content)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.msg_item_rtime)).getText().toString().startsWith("发布时间"));

		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(msg).getNextStartedActivity();
		assertEquals(DialogActivity.DialogType.MSGDETAIL, detail.getSerializableExtra("type"));
		assertEquals(shown.getId(), ((MsgInfo) detail.getSerializableExtra("data")).getId());
	}

	/** Messages older than a day are dropped from the list and from MsgDB, and the newest dropped time is kept. */
	@Test
	public void expiredMessagesAreRemoved() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		long now = System.currentTimeMillis() / 60000;
		JSONArray saved = new JSONArray().put(message("d3", now - 3 * 24 * 60)).put(message("d2", now - 2 * 24 * 60))
				.put(message("h1", now - 60));
		new MsgDB(ctx).saveMsgInfos(ctx, BEIJING, saved.toString());
		MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, new Intent(ctx, MsgActivity.class)).setup().get();
		ListView list = (ListView) msg.findViewById(R.id.msg_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("h1", ((MsgInfo) list.getAdapter().getItem(0)).getId());
		assertEquals(1, new MsgDB(ctx).getMsgInfos(BEIJING).size());
		assertEquals(String.valueOf((now - 2 * 24 * 60) * 60000), UserDB.getValue(ctx, "PUSH_LASTID"));
	}

	/** With every stored message expired, all of them are dropped from MsgDB. */
	@Test
	public void allExpiredMessagesAreRemoved() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, BEIJING, false);
		long now = System.currentTimeMillis() / 60000;
		new MsgDB(ctx).saveMsgInfos(ctx, BEIJING, new JSONArray().put(message("d2", now - 2 * 24 * 60)).toString());
		Robolectric.buildActivity(MsgActivity.class, new Intent(ctx, MsgActivity.class)).setup();
		assertEquals(0, new MsgDB(ctx).getMsgInfos(BEIJING).size());
	}

	private static JSONObject message(String id, long minutes) throws Exception {
		return new JSONObject().put("_id", id).put("t", "标题" + id).put("c", "内容" + id).put("d", String.valueOf(minutes));
	}
}
