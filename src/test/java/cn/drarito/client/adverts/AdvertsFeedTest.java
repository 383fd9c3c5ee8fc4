package cn.drarito.client.adverts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import cn.drarito.client.adverts.util.MD5;
import stub.backend.WeatherBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvertsFeedTest {
	static String root;

	@BeforeClass
	public static void feed() {
		root = WeatherBackend.start().substring("http://".length()) + "/ad";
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
