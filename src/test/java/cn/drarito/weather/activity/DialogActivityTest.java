package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Date;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.AirQualityInfo;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.UserDB;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

	private static DialogActivity open(DialogActivity.DialogType type, Serializable data, String from) {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(ctx, DialogActivity.class).putExtra("type", type).putExtra("data", data);
		if (from != null) {
			intent.putExtra("frompage", from);
		}
		return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
	}

	private static String text(DialogActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A guide's detail from the main page leads on to the indices; a tap outside closes it. */
	@Test
	public void guideDetail() {
		GuideInfo guide = new GuideInfo();
		guide.setId("ct");
		guide.setName("穿衣指数");
		guide.setHint("较冷");
		guide.setDes("建议着厚外套。");
		guide.setTime(new Date());
		DialogActivity dialog = open(DialogActivity.DialogType.DETAIL, guide, "main");
		assertEquals("生活指数详情", text(dialog, R.id.detail_title_name));
		assertEquals("穿衣指数", text(dialog, R.id.detail_item_name));
		assertEquals("较冷", text(dialog, R.id.detail_item_hint));
		assertEquals("建议着厚外套。", text(dialog, R.id.detail_item_des));
		dialog.findViewById(R.id.detail_title_more).performClick();
		assertEquals(GuideActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dialog.isFinishing());

		DialogActivity again = open(DialogActivity.DialogType.DETAIL, guide, "main");
		again.findViewById(R.id.dialog_container).performClick();
		assertTrue(again.isFinishing());
	}

	/** A warning's detail names the issuing place, the type and level, and the text. */
	@Test
	public void warningDetail() {
		WarningInfo warning = new WarningInfo();
		warning.setReleaseTime(new Date());
		warning.setReleaseProv("北京");
		warning.setReleaseDistrict("北京");
		warning.setReleaseGeo("北京");
		warning.setTypeCode("13");
		warning.setLevelCode("02");
		warning.setTypeTitle("霾");
		warning.setLevelTitle("黄色");
		warning.setValue("北京气象台发布霾黄色预警信号。");
		DialogActivity dialog = open(DialogActivity.DialogType.DETAIL, warning, null);
		assertEquals("预警详情", text(dialog, R.id.detail_title_name));
		assertEquals("北京北京", text(dialog, R.id.detail_item_name));
		assertEquals("霾黄色预警", text(dialog, R.id.detail_item_hint));
		assertEquals("北京气象台发布霾黄色预警信号。", text(dialog, R.id.detail_item_des));
	}

	/** Air quality shows the index, the city's level, the main pollutant; share leads to the share screen. */
	@Test
	public void airQualityAndShare() {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, "101010100", false);
		AirQualityInfo air = new AirQualityInfo();
		air.setAqi("120");
		air.setLevel("轻度污染");
		air.setPm25("90");
		air.setPm10("120");
		air.setLiu("");
		air.setDan("40");
		air.setSuggest("减少户外活动");
		air.setUpdateTime(new Date());
		DialogActivity dialog = open(DialogActivity.DialogType.AIRQUALITY, air, null);
		assertEquals("120", text(dialog, R.id.air_aqi));
		assertEquals("[北京]  轻度污染", text(dialog, R.id.air_level));
		assertEquals("首要污染物  :  可吸入颗粒物", text(dialog, R.id.air_firstlevel));
		dialog.findViewById(R.id.air_action_share).performClick();
		assertEquals(AirShareActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
	}

	/** A message's detail shows its title and text. */
	@Test
	public void messageDetail() {
		MsgInfo msg = new MsgInfo();
		msg.setId("m1");
		msg.setTitle("降温提醒");
		msg.setContent("明天气温下降8℃。");
		msg.setReleaseTime(System.currentTimeMillis());
		DialogActivity dialog = open(DialogActivity.DialogType.MSGDETAIL, msg, null);
		assertEquals("详情", text(dialog, R.id.detail_title_name));
		assertEquals("降温提醒", text(dialog, R.id.detail_item_name));
		assertEquals("明天气温下降8℃。", text(dialog, R.id.detail_item_des));
	}
}
