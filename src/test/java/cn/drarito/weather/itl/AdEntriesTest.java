package cn.drarito.weather.itl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.drarito.weather.adapter.WeatherCustomEventPlatformEnum;
import cn.drarito.weather.informationflow.InformationFlow;
import cn.drarito.weather.informationflow.WeatherInformationFlow;
import cn.drarito.weather.informationflow.WeatherInformationFlowListener;
import cn.drarito.weather.splash.WeatherSplash;
import cn.drarito.weather.splash.WeatherSplashListener;
import cn.drarito.weather.util.WeatherSplashMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdEntriesTest {
	static final String APP_ID = "YOUR_ADSMOGO_APP_ID";
	final List<String> events = new ArrayList<String>();
	Activity activity;

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void interstitialLoadsFromOfflineConfigAndShows() throws Exception {
		final WeatherInterstitial interstitial = new WeatherInterstitial(activity, APP_ID, false);
		interstitial.setWeatherInterstitialListener(new WeatherInterstitialListener() {
			public void onInitFinish() { events.add("init"); }
			public Class getCustomEvemtPlatformAdapterClass(WeatherCustomEventPlatformEnum e) { return null; }
			public void onShowInterstitialScreen(String name) { events.add("show " + name); }
			public boolean onInterstitialStaleDated(String name) { return false; }
			public void onInterstitialRealClickAd(String name) { }
			public void onInterstitialClickAd(String name) { }
			public boolean onInterstitialClickCloseButton() { return false; }
			public void onInterstitialCloseAd(boolean automatic) { events.add("close"); }
			public View onInterstitialGetView() { return activity.getWindow().getDecorView(); }
		});
		waitFor(() -> events.contains("init"));
		waitFor(() -> { interstitial.interstitialShow(false); return events.toString().contains("show "); });
	}

	@Test
	public void splashShowsStandInAdFromOfflineConfig() throws Exception {
		WeatherSplash splash = new WeatherSplash(activity, APP_ID, WeatherSplashMode.FULLSCREEN);
		splash.setWeatherSplashListener(new WeatherSplashListener() {
			public void onSplashClickAd(String name) { }
			public void onSplashClose() { events.add("close"); }
			public void onSplashError(String message) { events.add("error " + message); }
			public void onSplashRealClickAd(String name) { }
			public void onSplashSucceed() { events.add("succeed"); }
		});
		waitFor(() -> events.contains("succeed"));
	}

	@Test
	public void informationFlowWithoutServerReportsError() throws Exception {
		WeatherInformationFlow flow = new WeatherInformationFlow(activity, APP_ID, 2, 320, 100, 1, true);
		flow.setWeatherInformationFlowListener(new WeatherInformationFlowListener() {
			public void onSuccess() { events.add("success"); }
			public void onError() { events.add("error"); }
			public void onADSuccess(InformationFlow ad) { }
			public void onADError() { }
		});
		waitFor(() -> events.contains("error"));
	}
}
