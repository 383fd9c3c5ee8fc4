package cn.drarito.client.adverts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.client.adverts.activity.AdWebActivity;
import cn.drarito.client.adverts.manager.ADManager;
import cn.drarito.client.adverts.manager.AdvertsInfo;
import cn.drarito.client.adverts.manager.IAdvertsLoadCallback;
import cn.drarito.client.adverts.util.MD5;
import cn.drarito.client.adverts.widget.AdImageView;
import cn.drarito.client.adverts.widget.AdvertsView;
import cn.drarito.weather.R;
import stub.backend.AdFeedHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvertsFeedTest {
	static String root;

	@BeforeClass
	public static void feed() throws Exception {
		root = AdFeedHandler.startAlone();
	}

	/** Runs the main looper until the condition holds (the feed works on a thread pool). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	@Test
	public void feedItemShownViewAndClickLogged() throws Exception {
		AdFeedHandler.logs().clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AdvertsView view = new AdvertsView(activity, "31", R.drawable.adverts_defult, false);
		activity.setContentView(view);
		final boolean[] received = new boolean[1];
		view.setOnAdReceiveListener(() -> received[0] = true);

		ADManager.getInstens().setRootUrl(root);
		waitFor(() -> received[0]);

		AdImageView image = (AdImageView) view.getCurrentView().getChildAt(0);
		assertNotNull(image.getAdverts().getImage());
		waitFor(() -> !AdFeedHandler.logs().isEmpty());
		assertEquals("Aid=7&Lid=1&MD5=58&Type=1", AdFeedHandler.logs().get(0));

		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://" + root + "/landing.html", started.getStringExtra("ad_url"));
		waitFor(() -> AdFeedHandler.logs().contains("Aid=7&Lid=1&MD5=58&Type=3"));
		ADManager.getInstens().removeOnRefreshListener();
	}

	@Test
	public void imageCachedUnderUpperCaseMd5OfItsUrl() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdvertsInfo info = new AdvertsInfo();
		info.setUrl("http://" + root + "/app.aspx");
		info.setImageUrl("http://" + root + "/ad.png");
		final List[] result = new List[1];
		ADManager.getInstens().loadImage(activity, info, list -> result[0] = list);
		waitFor(() -> result[0] != null);
		String name = MD5.MD5Encode(info.getImageUrl());
		assertEquals(name.toUpperCase(), name);
		assertTrue(new File(activity.getCacheDir(), name + ".tmp").isFile());
	}

	@Test
	public void feedDownGivesEmptyList() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdFeedHandler.setFailing(true);
		try {
			ADManager.getInstens().setRootUrlWithoutRefresh(root);
			final List[] result = new List[1];
			ADManager.getInstens().load(activity, "31", (IAdvertsLoadCallback) list -> result[0] = list);
			waitFor(() -> result[0] != null);
			assertTrue(result[0].isEmpty());
		} finally {
			AdFeedHandler.setFailing(false);
		}
	}

	@Test
	public void adWebActivityOpensTheLandingPage() {
		Intent intent = new Intent().putExtra("ad_url", "http://" + root + "/landing.html");
		AdWebActivity web = Robolectric.buildActivity(AdWebActivity.class, intent).setup().get();
		android.webkit.WebView webView = findWebView(web.getWindow().getDecorView());
		assertEquals("http://" + root + "/landing.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void demoActivityPointsTheFeedAtItsServer() {
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertEquals("http://adserver.example/app.aspx", ADManager.getInstens().getRootUrl());
	}

	static android.webkit.WebView findWebView(android.view.View v) {
		if (v instanceof android.webkit.WebView) {
			return (android.webkit.WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.webkit.WebView w = findWebView(g.getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
