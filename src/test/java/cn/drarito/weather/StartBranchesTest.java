package cn.drarito.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Looper;

import cn.drarito.client.adverts.activity.AdWebActivity;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.activity.CityAddActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.activity.helpers.splash.ADContant;
import cn.drarito.framework.base.codec.Hashes;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import cn.drarito.weather.util.AppCrashHandler;
import cn.drarito.weather.util.DateUtil;
import stub.backend.AdFeedHandler;
import stub.backend.WeatherBackend;

/**
 * The start's other branches: a later start without a city goes to adding one; the crash handler's log;
 * the start screen's own ad, fetched from the ad feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBranchesTest {

	private static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return main;
	}

	@Test
	public void laterRunWithoutCityOpensCityAdd() {
		UserDB.setValue(RuntimeEnvironment.getApplication(), "cn_drarito_weather_GuidePageActivity", "true");
		MainActivity main = launch();
		assertEquals(CityAddActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void crashHandlerWritesTheErrorLog() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
		AppCrashHandler.getInstance(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(TQTLog.readLog(app, LogType.ERRORLOG_POST).contains("boom"));
	}

	private static int splashWidth(String adEndDate) throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:9/ad.png";
		UserDB.setValue(app, ADContant.KEY_IMG, url);
		UserDB.setValue(app, ADContant.KEY_MATERIALTIME, adEndDate);
		File dir = new File(app.getFilesDir() + ADContant.IMG_DIR);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, Hashes.hash(url.getBytes()) + ".tmp"))) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView splash = (ImageView) launch().findViewById(R.id.main_bg);
		return ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void splashShowsTheCachedAdUntilItsEndDate() throws Exception {
		assertEquals(30, splashWidth("20991231"));
		// past its end date the app's own splash image shows
		assertEquals(48, splashWidth("20000101"));
	}

	/** A start on the main screen fetches the start screen's ad; the next start shows it. */
	private static MainActivity startWithFetchedAd() throws InterruptedException {
		WeatherBackend.start();
		android.app.Application app = RuntimeEnvironment.getApplication();
		UserDB.setValue(app, "cn_drarito_weather_GuidePageActivity", "true");
		UserDB.addPreferCity(app, "101010100", false);
		launch();
		for (int i = 0; i < 300 && StringUtils.isEmpty(UserDB.getValue(app, ADContant.KEY_IMG)); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertFalse(StringUtils.isEmpty(UserDB.getValue(app, ADContant.KEY_IMG)));
		AdFeedHandler.logs().clear();
		return launch();
	}

	private static void waitForLog(String query) throws InterruptedException {
		for (int i = 0; i < 250 && !AdFeedHandler.logs().contains(query); i++)
			Thread.sleep(20);
		assertTrue(AdFeedHandler.logs().toString(), AdFeedHandler.logs().contains(query));
	}

	@Test
	public void splashAdFetchedOnOneStartIsShownAndCountedOnTheNext() throws InterruptedException {
		MainActivity main = startWithFetchedAd();
		ImageView splash = (ImageView) main.findViewById(R.id.main_bg);
		assertEquals(64, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());
		// shown until the end date the feed gave
		String end = UserDB.getValue(main, ADContant.KEY_MATERIALTIME);
		assertTrue(end, end.compareTo(DateUtil.yyyyMMdd().format(new java.util.Date())) > 0 && end.length() == 8);
		waitForLog("Mid=21&Aid=7&Lid=1&Type=1&MD5=58");
	}

	@Test
	public void tapOnTheSplashAdOpensItsPageAndCountsTheClick() throws InterruptedException {
		MainActivity main = startWithFetchedAd();
		waitForLog("Mid=21&Aid=7&Lid=1&Type=1&MD5=58");
		main.findViewById(R.id.main_bg).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(AdWebActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("ad_url").endsWith("/ad/landing.html"));
		waitForLog("Mid=21&Aid=7&Lid=1&Type=3&MD5=58");
	}
}
