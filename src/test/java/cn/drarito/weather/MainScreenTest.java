package cn.drarito.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarito.weather.activity.*;
import cn.drarito.weather.activity.helpers.main.MainActivityMediator;
import cn.drarito.weather.api.bata.MeteInfo;
import cn.drarito.weather.api.bata.database.MsgDB;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.FileUtil;
import cn.drarito.weather.util.ResParseUtil;
import cn.drarito.weather.util.WeatherAnnounceUtil;
import cn.drarito.weather.util.WeatherUtils;
import cn.drarito.weather.view.HorizontialListView;
import cn.drarito.weather.view.SlidingLayout;
import stub.backend.WeatherBackend;

/** The main screen from the app's start, with saved cities whose weather comes from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)

public class MainScreenTest {
	static final String BEIJING = "101010100", SHANGHAI = "101020100";

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private SlidingLayout pager() {
		return (SlidingLayout) main.findViewById(R.id.live_pager);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String cityName() {
		return ((TextView) main.findViewById(R.id.tv_cityname)).getText().toString();
	}

	private void start(String... cityIds) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		UserDB.setValue(app, "cn_drarito_weather_GuidePageActivity", "true");
		for (String id : cityIds) {
			UserDB.addPreferCity(app, id, false);
		}
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		main = controller.get();
		waitFor(() -> pager().getChildCount() > 0 && text(pager().getChildAt(0), R.id.live_item_weather).length() > 0);
	}

	private String nextStarted() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void cityPageIsFilledFromTheBackend() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		new MsgDB(app).saveMsgInfos(app, BEIJING,
				"[{\"_id\":\"1\",\"t\":\"t\",\"c\":\"c\",\"d\":\"" + System.currentTimeMillis() / 60000 + "\"}]");
		start(BEIJING);
		View page = pager().getChildAt(0);
		assertEquals("北京", cityName());
		assertTrue(text(page, R.id.live_item_lunartime).contains("月"));
		assertTrue(((ViewGroup) page.findViewById(R.id.live_item_tempature)).getChildCount() > 1);
		assertTrue(text(page, R.id.air_quality).startsWith("空指"));
		// the backend's standing warning for Beijing shows as the badge
		assertEquals(View.VISIBLE, page.findViewById(R.id.live_item_warning).getVisibility());
		// a fresh message for the default city shows its hint, which opens the messages
		View hint = page.findViewById(R.id.live_item_msg);
		assertEquals(View.VISIBLE, hint.getVisibility());
		hint.performClick();
		assertEquals(MsgActivity.class.getName(), nextStarted());
		// background by weather and hour
		MeteInfo live = WeatherDB.getLive(main, BEIJING);
		String phen = String.format("%02d", live.getPhen());
		assertEquals((DateUtil.isNight(new Date()) ? "weather_bg_night" : "weather_bg_day")
				+ WeatherUtils.getWeatherBgIndex(phen) + ".jpg", ResParseUtil.bgFileName);
	}

	@Test
	public void swipeAndCityOrderChangeMoveThePages() {
		start(BEIJING, SHANGHAI);
		View pager = pager();
		View beijingPage = pager().getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, x = pager.getWidth() - 10;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() / 6f, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y, 0));
		waitFor(() -> "上海".equals(cityName()));
		assertEquals(SHANGHAI, UserDB.getCurrentCity(main).getId());

		UserDB.setArrayValue(main, UserDB.KEY.PREFER_CITY, Arrays.asList(SHANGHAI, BEIJING));
		main.sendBroadcast(new Intent("cn.drarito.weather.intent.action.ordercity"));
		waitFor(() -> pager().getChildAt(1) == beijingPage);
		assertEquals(0, pager().getCurScreen());
		assertEquals("上海", cityName());
	}

	@Test
	public void cityOpenedOrLeftShownByTheManagerIsTheCurrentCity() {
		String nanjing = "101190101", xian = "101110101", lhasa = "101140101", dalian = "101070201";
		start(nanjing, xian, lhasa, dalian);
		// the city manager opens 拉萨
		Bundle open = new Bundle();
		open.putInt("CITY_MAIN_CITYID", 2);
		controller.newIntent(new Intent(main, MainActivity.class).putExtra("BUNDLE_KEY", open));
		waitFor(() -> UserDB.getCurrentCity(main) != null && lhasa.equals(UserDB.getCurrentCity(main).getId()));
		assertEquals("拉萨", cityName());
		// and deletes it, as its delete does: 大连 is shown and current, and refreshes
		UserDB.removePreferCity(main, lhasa);
		MainActivityMediator.extraRemovePage(lhasa);
		waitFor(() -> UserDB.getCurrentCity(main) != null && dalian.equals(UserDB.getCurrentCity(main).getId()));
		assertEquals("大连", cityName());
		WeatherDB.deleteCityData(main, dalian);
		main.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> WeatherDB.getLive(main, dalian) != null);
	}

	@Test
	public void refreshButtonReloadsAndToastsWithoutNetwork() {
		start(BEIJING);
		WeatherDB.deleteCityData(main, BEIJING);
		main.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> WeatherDB.getLive(main, BEIJING) != null && main.findViewById(R.id.btn_refresh).isEnabled());

		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		main.findViewById(R.id.btn_refresh).performClick();
		assertEquals(main.getString(R.string.net_noconnect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationCityRefreshEndsWhenTheNetworkGoesBeforeItStarts() {
		UserDB.addPreferCity(RuntimeEnvironment.getApplication(), BEIJING, true);
		start();
		View refresh = main.findViewById(R.id.btn_refresh);
		waitFor(refresh::isEnabled);
		refresh.performClick();
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refresh.isEnabled());
	}

	@Test
	public void cityDeletedByTheManagerAfterTheMainScreenIsGone() {
		start(BEIJING, SHANGHAI);
		controller.pause().stop().destroy();
		UserDB.removePreferCity(RuntimeEnvironment.getApplication(), SHANGHAI);
		MainActivityMediator.extraRemovePage(SHANGHAI);
	}

	@Test
	public void locationCityRefreshesThroughTheLocator() {
		System.setProperty("baidu.location", "39.96|116.30|北京市海淀区");
		try {
			UserDB.addPreferCity(RuntimeEnvironment.getApplication(), BEIJING, true);
			start();
			// the located district takes the location city's place
			waitFor(() -> "海淀".equals(cityName()));
			assertTrue(UserDB.getLocationCity(main).startsWith("101010200"));
			assertEquals(1, UserDB.getPreferCityIds(main).size());
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	@Test
	public void forecastStripStartsTodayAndOpensTheDayDetail() {
		start(BEIJING);
		ViewGroup strip = ((HorizontialListView) main.findViewById(R.id.weather_forcast)).getContainer();
		waitFor(() -> strip.getChildCount() > 0);
		assertEquals("今天", text(strip.getChildAt(0), R.id.forcast_item_date));
		View detail = pager().getChildAt(0).findViewById(R.id.forcast_detail_container);
		View tomorrow = strip.getChildAt(1).findViewById(R.id.forcast_item_container);
		tomorrow.performClick();
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertTrue(text(detail, R.id.forcastd_item_weather).length() > 0);
		tomorrow.performClick();
		assertEquals(View.GONE, detail.getVisibility());
	}

	@Test
	public void menuEntriesAndTopButtonsStartTheirScreens() {
		start(BEIJING);
		Class<?>[] screens = { WarningActivity.class, GuideActivity.class, ShareActivity.class, PhotoGridActivity.class,
				AppWidgetManageActivity.class, WeatherAlarmClockActivity.class, SettingActivity.class };
		ListView menu = (ListView) main.findViewById(R.id.navigate_list);
		for (int i = 0; i < screens.length; i++) {
			menu.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), nextStarted());
			controller.pause().resume();
		}
		// the share entry saved the weather screenshot for the share screen first
		assertNotNull(FileUtil.loadScreenShotPirvate(main, "currentScreenShotWeather.png"));
		main.findViewById(R.id.btn_city).performClick();
		assertEquals(CityManagerActivity.class.getName(), nextStarted());
		main.findViewById(R.id.btn_weather_sector_diagram).performClick();
		assertEquals(DiagramActivity.class.getName(), nextStarted());
		main.findViewById(R.id.btn_taobao_enter).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void spokenForecastFromButtonOrAlarmAndBackStopsIt() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		start(BEIJING);
		main.findViewById(R.id.btn_report).performClick();
		assertTrue(main.getMediator().isReporting());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.getMediator().isReporting());
		assertFalse(main.isFinishing());

		// the alarm opens OverActivity, which hands the announce action on to the main screen
		OverActivity over = Robolectric.buildActivity(OverActivity.class,
				new Intent(main, OverActivity.class).putExtra("action", WeatherAnnounceUtil.AnnounceAction)).setup().get();
		Intent toMain = shadowOf(over).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		controller.newIntent(toMain);
		assertTrue(main.getMediator().isReporting());
	}

	@Test
	public void spokenForecastWithoutAForecastEndsAtOnce() {
		start(BEIJING);
		main.getMediator().stopReport(); // ends an announcement left by an earlier test
		WeatherDB.deleteCityData(main, BEIJING);
		main.findViewById(R.id.btn_report).performClick();
		assertFalse(main.getMediator().isReporting());
	}

	@Test
	public void backTwiceExitsAndPostsTheErrorLog() {
		start(BEIJING);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TQTLog.saveLog(main, LogType.ERRORLOG_POST, "crash", false);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次返回键退出"));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertEquals(null, TQTLog.readLog(main, LogType.ERRORLOG_POST));
	}
}
