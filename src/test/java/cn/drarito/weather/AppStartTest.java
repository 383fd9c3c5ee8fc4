package cn.drarito.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.drarito.weather.activity.CityAddActivity;
import cn.drarito.weather.activity.GuidePageActivity;
import cn.drarito.weather.activity.MainActivity;
import cn.drarito.weather.api.bata.database.UserDB;
import stub.backend.WeatherBackend;

/**
 * The app's start as a person meets it, and the README's start command: Application, then the
 * launcher activity; the first run shows the intro pages, then adding a city, then the main screen
 * with that city's weather from the backend stand-in. Each screen's texts are printed and the last
 * one is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@BeforeClass
	public static void backend() throws Exception {
		WeatherBackend.start();
	}

	@Test
	public void firstStartGoesThroughIntroAndAddCityToTheMainScreen() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		idle(2);
		show("splash", main);

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
		show("intro", guide);

		// dragging on past the intro's last page leads on: with no city saved yet, to adding one
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		for (int i = 0; i < 2; i++) {
			pager.beginFakeDrag();
			pager.fakeDragBy(-40);
			pager.endFakeDrag();
			idle(1);
		}
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CityAddActivity.class.getName(), next.getComponent().getClassName());
		CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class, next).setup().get();
		show("add city", add);

		GridView hot = (GridView) add.findViewById(R.id.hot_citys);
		shadowOf(hot).populateItems();
		shadowOf(hot).performItemClick(1);
		for (int i = 0; i < 50 && UserDB.getPreferCityIds(add) == null; i++) {
			Thread.sleep(100);
			idle(1);
		}
		assertEquals(1, UserDB.getPreferCityIds(add).size());

		main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		idle(6);
		String texts = show("main screen", main);
		assertTrue(texts, texts.contains(UserDB.getDefaultCity(main).getName_cn()));
		save(main, new File("target/start-screen.png"));
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String show(String screen, Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("[" + screen + "] " + activity.getClass().getSimpleName() + ": " + texts);
		return texts.toString();
	}

	public static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(((TextView) view).getText()).append(" | ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
