package cn.drarito.weather.activity.helpers.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.drarito.client.adverts.activity.AdWebActivity;
import cn.drarito.client.adverts.manager.ADManager;
import cn.drarito.client.adverts.widget.AdvertsView;
import cn.drarito.weather.R;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.activity.CityManagerActivity;
import cn.drarito.weather.api.WeatherApi;
import stub.backend.AdFeedHandler;
import stub.backend.WeatherBackend;

/** The bottom banner of the city manager (and chart) screen: ADContainer in the screen's ad_layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdBannerTest {
	static String root;

	@BeforeClass
	public static void backend() {
		root = WeatherBackend.start().substring("http://".length()) + "/ad";
	}

	@Before
	public void reset() {
		// the app logs in (version check), and the login reply gives the ad feed's root
		WeatherApi.init(RuntimeEnvironment.getApplication());
		WeatherApi.login(RuntimeEnvironment.getApplication(), true, null);
		ADManager.getInstens().removeOnRefreshListener();
		AdFeedHandler.logs().clear();
		AdFeedHandler.setFailing(false);
	}

	/** Runs the main looper (its clock 100 ms a step) until the condition holds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	static Activity screen() {
		Activity activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
		// The window is shown, as on a device (Robolectric leaves it GONE).
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
				"handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
		return activity;
	}

	@Test
	public void ownFeedBannerShownClickedAndCancelled() throws Exception {
		Activity activity = screen();
		final View banner = activity.findViewById(R.id.ad_container);
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.ad_layout);
		assertEquals(View.GONE, banner.getVisibility());

		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		AdvertsView view = (AdvertsView) layout.getChildAt(0);
		waitFor(() -> AdFeedHandler.logs().contains("Mid=31&Aid=7&Lid=1&MD5=58&Type=1"));

		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://" + root + "/landing.html", page.getStringExtra("ad_url"));
		waitFor(() -> AdFeedHandler.logs().contains("Mid=31&Aid=7&Lid=1&MD5=58&Type=3"));

		activity.findViewById(R.id.btn_adverts_close).performClick();
		waitFor(() -> banner.getVisibility() == View.GONE);
		activity.finish();
	}

	@Test
	public void feedDownFallsBackToTheRotatingLayoutsAd() throws Exception {
		AdFeedHandler.setFailing(true);
		Activity activity = screen();
		final RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.ad_layout);
		waitFor(() -> layout.getChildCount() > 0);
		WeatherLayout rotating = (WeatherLayout) layout.getChildAt(0);
		// the rotation reaches an adapter, whose ad shows the banner
		final View banner = activity.findViewById(R.id.ad_container);
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertTrue(rotating.getChildCount() > 0);
		activity.finish();
	}
}
