package cn.drarito.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.drarito.weather.api.bata.MsgInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;
import cn.drarito.weather.api.request.LoginRequest;
import cn.drarito.weather.api.util.DesDecode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.WeatherBackend;

/** WeatherApi's calls against the backend stand-in, each landing where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest {
	private static String server;
	private Application app;

	@BeforeClass
	public static void backend() {
		server = WeatherBackend.start();
	}

	@Before
	public void init() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Records the steps of one call. */
	static class Steps extends ICallback.AbsCallback {
		final List<String> steps = new ArrayList<String>();
		Throwable error;

		public void start() { steps.add("start"); }
		public void loading() { steps.add("loading"); }
		public void success(Object obj) { steps.add("success"); }
		public void failure(Throwable th) { steps.add("failure"); error = th; }
		public void end() { steps.add("end"); }

		int code() {
			return ((WeatherApiException) error).getErrorCode();
		}
	}

	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			actions.add(i.getAction().replace("cn.drarito.weather.intent.action.", "") + ":" + i.getStringExtra("EXTRA_CITY"));
		return actions;
	}

	@Test
	public void loadCityWeatherSavesEveryPart() {
		Steps steps = new Steps();
		WeatherApi.loadCityWeather(app, "101010100", steps);
		assertEquals("[start, loading, success, end]", steps.steps.toString());
		assertNotNull(WeatherDB.getLive(app, "101010100").getTemp());
		assertEquals(14, WeatherDB.getWeather(app, "101010100").size());
		assertNotNull(WeatherDB.getAirQualityInfo(app, "101010100").getLevel());
		assertEquals(3, WeatherDB.getGuide(app, "101010100").size());
		assertEquals(8, WeatherDB.getFineForcast(app, "101010100").size());
		assertNotNull(WeatherDB.getSunrise(app, "101010100").getTodaySunrise());
		assertEquals(1, WeatherDB.getWarning(app, "101010100").size());
		assertEquals("[loaddata:101010100]", broadcasts().toString());
	}

	@Test
	public void refreshesSaveTheirKindAndTellTheApp() {
		String id = "101020100";
		WeatherApi.refreshLiveInfos(app, id, null);
		WeatherApi.refreshForcastWeather(app, id, null);
		WeatherApi.refreshAqi(app, id, null);
		WeatherApi.refreshGuides(app, id, null);
		assertNotNull(WeatherDB.getLive(app, id).getPhen());
		assertEquals(14, WeatherDB.getWeather(app, id).size());
		assertNotNull(WeatherDB.getAirQualityInfo(app, id).getAqi());
		assertEquals(12, ((List) WeatherDB.getGuide(app, id).get(0)).size()); // every guide item, today
		assertEquals("[liveinfo:" + id + ", weather:" + id + ", aqi:" + id + ", guide:" + id + "]", broadcasts().toString());
	}

	@Test
	public void warningsOfAllPreferredCitiesByAreaAndAge() {
		UserDB.addPreferCity(app, "101010100", true);
		UserDB.addPreferCity(app, "101280101", false);
		UserDB.addPreferCity(app, "101020100", false);
		Steps steps = new Steps();
		WeatherApi.refreshWarningData(app, "", steps);
		assertEquals("[start, loading, success, end]", steps.steps.toString());
		// each city keeps its own warnings; only those under a day old are shown
		assertEquals(2, WeatherDB.load(app, "101010100_loc").optJSONArray("warning").length());
		List<WarningInfo> beijing = WeatherDB.getWarning(app, "101010100_loc");
		assertEquals(1, beijing.size());
		assertEquals("13", beijing.get(0).getTypeCode());
		assertEquals("gd04", ((WarningInfo) WeatherDB.getWarning(app, "101280101").get(0)).getTypeCode());
		assertNull(WeatherDB.getWarning(app, "101020100"));
		assertEquals(2, WeatherDB.getAllWarning(app).size());
	}

	@Test
	public void getMsgSavesMessagesOfTheDefaultCity() {
		UserDB.addPreferCity(app, "101010100", false);
		Steps steps = new Steps();
		WeatherApi.getMsg(app, steps);
		assertEquals("[start, success, end]", steps.steps.toString());
		assertNotNull(UserDB.getValue(app, "PUSH_MSG"));
		List<MsgInfo> msgs = new MsgDB(app).getMsgInfos("101010100");
		assertEquals(2, msgs.size());
		// yesterday's message is past its day
		assertFalse(msgs.get(0).isValidate());
		assertTrue(msgs.get(1).isValidate());
	}

	@Test
	public void sendFeedBackSucceedsOnlyWhenTheServerAccepts() throws Exception {
		Steps sent = new Steps(), empty = new Steps();
		WeatherApi.sendFeedBack(app, new JSONObject().put("content", "很好用").put("tel", "").toString(), sent);
		WeatherApi.sendFeedBack(app, new JSONObject().put("content", "").toString(), empty);
		assertEquals("[start, loading, success, end]", sent.steps.toString());
		assertEquals("[start, loading, failure, end]", empty.steps.toString());
	}

	@Test
	public void loginStoresTokenAndAnswersOnTheMainThread() throws Exception {
		final List<String> answer = new ArrayList<String>();
		WeatherApi.login(app, false, new LoginRequest.LoginCallback() {
			public void onFailure(Throwable error) {
				answer.add("failure");
			}

			public void onUpdate(String url, String version, boolean force) {
				answer.add((Looper.myLooper() == Looper.getMainLooper()) + " " + url + " " + version + " " + force);
			}
		});
		for (int i = 0; i < 500 && answer.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[true null 1.0 false]", answer.toString());
		assertEquals(ServerPath.getUserTocken(), UserDB.getValue(app, "USERTOCKEN"));
		assertNotNull(ServerPath.getUserTocken());
	}

	@Test
	public void staleKeyIsRenewedAfterANewLogin() {
		WeatherApi.loadCityWeather(app, "101010100", null);
		String token = UserDB.getValue(app, "USERTOCKEN");
		String keyUrl = UserDB.getValue(app, "DECODEKEYURL");
		assertTrue(keyUrl.startsWith(server + "/keys/"));
		DesDecode.setKeyUrl(server + "/keys/19700101");
		DesDecode.setKey("stale-key-stale-key-stale");
		Steps steps = new Steps();
		WeatherApi.refreshLiveInfos(app, "101010100", steps);
		assertEquals("[start, loading, success, end]", steps.steps.toString());
		assertNotEquals(token, UserDB.getValue(app, "USERTOCKEN"));
		assertEquals(keyUrl, UserDB.getValue(app, "DECODEKEYURL"));
	}

	@Test
	public void missingOrUndecryptableReplyKeepsCachedData() {
		WeatherApi.refreshLiveInfos(app, "101010100", null);
		String cached = WeatherDB.load(app, "101010100").toString();
		ServerPath.setWeather(server + "/gone");
		Steps missing = new Steps(), undecryptable = new Steps();
		try {
			WeatherApi.refreshLiveInfos(app, "101010100", missing);
		} finally {
			ServerPath.setWeather(server);
		}
		DesDecode.setKey("wrong-key-wrong-key-wrong");
		WeatherApi.refreshLiveInfos(app, "101010100", undecryptable);
		assertEquals(WeatherApiException.NETWORK_ERROR_CODE, missing.code());
		assertEquals(WeatherApiException.NETWORK_ERROR_CODE, undecryptable.code());
		assertEquals(cached, WeatherDB.load(app, "101010100").toString());
	}

	@Test
	public void noNetworkIsReportedWithoutARequest() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Steps load = new Steps(), msg = new Steps();
		WeatherApi.loadCityWeather(app, "101010100", load);
		WeatherApi.getMsg(app, msg);
		assertEquals("[start, failure, end]", load.steps.toString());
		assertEquals(WeatherApiException.NETWORK_NOCONNECTED_CODE, load.code());
		assertEquals(WeatherApiException.NETWORK_NOCONNECTED_CODE, msg.code());
		assertNull(WeatherDB.getLive(app, "101010100"));
	}
}
