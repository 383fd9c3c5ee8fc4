package cn.drarito.weather.mriad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.weather.adp.adapters.AXdXCXhXiXnXaApiAdapter;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.mriad.controller.WeatherUtilityController;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.ycm.android.ads.api.AdView;
import cn.drarito.weather.ycm.android.ads.views.AdContentView;

/** The rich-media view (as its adapters create it) and the ycm banner (through its adapter) load their content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RichMediaTest {

	@Test
	public void richMediaViewLoadsItsHtmlAndReportsSuccessWithItsState() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> events = new ArrayList<String>();
		WeatherRMWebView view = new WeatherRMWebView(activity, new WeatherRMWebView.WeatherRmViewListener() {
			public void onAdStart() { events.add("start"); }
			public void onAdStop() { events.add("stop"); }
			public void onAdSucceed() { events.add("succeed"); }
			public void onAdFailure() { events.add("failure"); }
			public boolean onDefaultClose() { return false; }
			public boolean onExpand() { return false; }
			public boolean onExpandClose() { return false; }
			public boolean onResize() { return false; }
			public boolean onResizeClose() { return false; }
			public void handleRequest(String url) { events.add(url); }
		}, true);
		view.loadDataWithBaseURL(null, "<html><body>ad</body></html>", "text/html", "UTF-8", null);
		assertEquals("<html><body>ad</body></html>", shadowOf(view).getLastLoadDataWithBaseURL().data);
		shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
		assertEquals("[succeed]", events.toString());
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(
				"javascript:window.mogoview.fireChangeEvent({ state: 'default', network: '"));
		assertTrue(shadowOf(view).getLastLoadedUrl().contains("placementType: 'inline'"));
	}

	@Test
	public void createEventUsesTheRequestedTimes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WeatherRMWebView view = new WeatherRMWebView(activity, null, true);
		new WeatherUtilityController(view, activity).createEvent("201406011200", "201406011330", "t", "b", "l");
		Intent event = shadowOf(activity).getNextStartedActivity();
		assertEquals(new GregorianCalendar(2014, 5, 1, 12, 0).getTimeInMillis(), event.getLongExtra("dtstart", 0));
		assertEquals(new GregorianCalendar(2014, 5, 1, 13, 30).getTimeInMillis(), event.getLongExtra("dtend", 0));
	}

	@Test
	public void ycmBannerOfItsAdapterRequestsAndShowsItsCreative() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final WeatherLayout layout = new WeatherLayout(activity, "YOUR_ADSMOGO_APP_ID");
		activity.setContentView(layout);
		for (int i = 0; i < 100 && layout.getWeatherConfigCenter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		Ration ration = new Ration();
		ration.key = "space";
		new AXdXCXhXiXnXaApiAdapter(layout, ration).handle();
		AdView adView = (AdView) layout.getChildAt(0);
		AdContentView content = (AdContentView) adView.getChildAt(0);
		for (int i = 0; i < 100 && content.getWebView() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		WebView web = content.getWebView();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<html>"));
		adView.stop();
		layout.clearThread();
	}
}
