package cn.drarito.weather.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.ycm.android.ads.views.AdWebView;

/** The landing page an adapter (link) or the ycm SDK (browserurl) opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LandingPageTest {
	static final String PAGE = "http://127.0.0.1:1/landing.html";

	static WebView find(View v, Class<? extends WebView> type) {
		if (type.isInstance(v)) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = find(((ViewGroup) v).getChildAt(i), type);
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	@Test
	public void adapterLinkOpensInTheLandingPage() {
		Intent intent = new Intent().putExtra("link", PAGE);
		WeatherWebView page = Robolectric.buildActivity(WeatherWebView.class, intent).setup().get();
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void downloadFromTheLandingPageGoesToUpdateService() {
		Intent intent = new Intent().putExtra("link", PAGE).putExtra("mogo_title", "游戏").putExtra("pkg", "com.example.game")
				.putExtra("durl", "http://127.0.0.1:1/d");
		WeatherWebView page = Robolectric.buildActivity(WeatherWebView.class, intent).setup().get();
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:1/game.apk", "", "",
				"application/vnd.android.package-archive", 10);
		Intent service = shadowOf(page).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://127.0.0.1:1/game.apk", service.getStringExtra("mogo_link"));
		assertEquals("游戏", service.getStringExtra("mogo_title"));
		assertEquals("com.example.game", service.getStringExtra("pkg"));
		assertEquals(true, page.isFinishing());
	}

	@Test
	public void telLinkGoesToTheDialerAndCloses() {
		Intent intent = new Intent().putExtra("link", "tel:10086");
		WeatherWebView page = Robolectric.buildActivity(WeatherWebView.class, intent).setup().get();
		assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
		assertEquals(true, page.isFinishing());
	}

	@Test
	public void sdkLandingPageOpensInItsAdWebView() {
		Intent intent = new Intent().putExtra("isaXdXcXhXiXnXa", true).putExtra("browserurl", PAGE);
		WeatherWebView page = Robolectric.buildActivity(WeatherWebView.class, intent).setup().get();
		WebView web = find(page.getWindow().getDecorView(), AdWebView.class);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void calendarEventWithAnUnparsableStartBeginsNow() {
		WeatherWebView page = Robolectric.buildActivity(WeatherWebView.class, new Intent().putExtra("link", PAGE)).setup().get();
		shadowOf(page).clearNextStartedActivities();
		long before = System.currentTimeMillis();
		new JsBridgeListener(page).addcalendar("{\"summary\":\"Rain\",\"start\":\"2025-05-01\",\"end\":\"2025-05-01\"}");
		Intent event = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) >= before);
	}
}
