package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.enums.DataType;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.drarito.share.sdk.thirdparty.sina.SinaAuthenticationActivity;
import cn.drarito.weather.wxapi.WXEntryActivity;
import stub.backend.WeatherBackend;

/** The air-quality card of the current city, and its share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AirShareActivityTest {
	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Test
	public void drawsTheCardOfTheCurrentCityAndSharesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WeatherApi.init(app);
		UserDB.addPreferCity(app, "101010100", false);
		WeatherDB.saveData(app, "101010100", new JSONObject("{\"aqi\":\"156\",\"pm25\":\"118\",\"pm10\":\"156\","
				+ "\"liu\":\"9\",\"dan\":\"160\",\"level\":\"轻度污染\"}"), DataType.AIR_QUALITY);

		ActivityController<AirShareActivity> screen = Robolectric.buildActivity(AirShareActivity.class).setup();
		AirShareActivity air = screen.get();
		TextView aqi = (TextView) air.findViewById(R.id.air_aqi);
		assertEquals("156", aqi.getText().toString());
		assertEquals(43f, aqi.getTextSize() / air.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals("[北京]  轻度污染", ((TextView) air.findViewById(R.id.air_level)).getText().toString());
		// the pollutant with the largest value is the primary one (NO2 160 over pm10 156)
		assertEquals("首要污染物  :  二氧化氮", ((TextView) air.findViewById(R.id.air_firstlevel)).getText().toString());
		assertEquals(R.drawable.bg_medium,
				shadowOf(((ImageView) air.findViewById(R.id.bgTemperatrue)).getBackground()).getCreatedFromResId());

		air.findViewById(R.id.action_wechatmoments).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.last()).scene);
		assertEquals(View.GONE, air.findViewById(R.id.share_platforms).getVisibility());

		// WeChat answers through WXEntryActivity; back on the card, Sina's sign-in answers to the card
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
		screen.pause().resume();
		assertSame(air, ShareActivityTest.manager().getContext());
		air.findViewById(R.id.share_sina).performClick();
		assertEquals(SinaAuthenticationActivity.class.getName(),
				shadowOf(air).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
