package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.UserDB;
import stub.backend.WeatherBackend;

/** Adding a city by search, hot city, location and voice, as the intro or the city manager opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class CityAddActivityTest {
	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@After
	public void settings() {
		System.clearProperty("baidu.location");
		System.clearProperty("rsvp.speech");
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class).setup().get();

	private String type(String text) {
		((EditText) add.findViewById(R.id.city_add_et)).setText(text);
		StringBuilder names = new StringBuilder();
		for (Object city : add.mCityListAdapter.getData())
			names.append(((CityInfo) city).getName_cn()).append(' ');
		return names.toString().trim();
	}

	private List<String> saved() {
		return UserDB.getPreferCityIds(add);
	}

	@Test
	public void searchResultLoadsItsWeatherAddsItAndGoesOnToTheCityManager() {
		assertEquals("广州", type("guang"));
		ListView list = (ListView) add.findViewById(R.id.citylists);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		waitFor(() -> saved() != null);
		assertEquals(Arrays.asList("101280101"), saved());
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
		Intent added = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "cn.drarito.weather.intent.action.addcity".equals(i.getAction())).findFirst().get();
		assertEquals("101280101", added.getStringExtra("cityId"));
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(CityManagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("CityAddActivity", next.getStringExtra("fromPage"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void locateCellAddsTheLocatedCity() {
		System.setProperty("baidu.location", "39.96|116.30|北京市海淀区");
		GridView hot = (GridView) add.findViewById(R.id.hot_citys);
		shadowOf(hot).populateItems();
		shadowOf(hot).performItemClick(0);
		waitFor(() -> saved() != null);
		assertEquals(Arrays.asList("101010200_loc"), saved());
		assertEquals("101010200_loc", UserDB.getLocationCity(add));
		// the locating thread ends with the fix
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().endsWith("CallbackLocationRunnable")));
	}

	@Test
	public void voiceFillsTheSearchAndFindsTheSpokenAddress() {
		System.setProperty("rsvp.speech", "北京市海淀区。");
		add.findViewById(R.id.city_add_speech).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市海淀区", ((EditText) add.findViewById(R.id.city_add_et)).getText().toString());
		assertEquals("海淀", ((CityInfo) add.mCityListAdapter.getData().get(0)).getName_cn());
		assertEquals("", type("北京市海淀区")); // typed, the same text is no name
	}

	@Test
	public void typingSearchesByNameProvinceInitialsPinyinOrCode() {
		assertEquals("北京", type("北京"));
		assertEquals("广州 深圳 佛山 东莞", type("广东"));
		assertEquals("北京", type("bj"));
		assertEquals("深圳", type("0755"));
		assertEquals("", type("火星"));
		assertEquals(0, ((ListView) add.findViewById(R.id.citylists)).getCount());
	}

	@Test
	public void withoutNetworkLocateToastsAndAHotCityShowsTheNoNetworkDialog() {
		shadowOf((ConnectivityManager) add.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		GridView hot = (GridView) add.findViewById(R.id.hot_citys);
		shadowOf(hot).populateItems();
		shadowOf(hot).performItemClick(0);
		assertEquals(add.getString(R.string.net_noconnect), ShadowToast.getTextOfLatestToast());
		shadowOf(hot).performItemClick(2);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals(add.getString(R.string.city_dia_msg), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(null, saved());
	}
}
