package cn.drarito.weather.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.drarito.weather.api.bata.CityInfo;
import cn.drarito.weather.api.bata.database.CityDB;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.WeatherBackend;

/** City search over the city.db that the app copies from its assets at start (WeatherApi.init). */
@RunWith(RobolectricTestRunner.class)
public class CityDBTest {
	private Application app;

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	@Before
	public void init() {
		app = RuntimeEnvironment.getApplication();
	}

	private String names(List<CityInfo> cities) {
		StringBuilder b = new StringBuilder();
		for (CityInfo c : cities)
			b.append(c.getName_cn()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void searchModes() {
		assertEquals("北京", names(CityDB.query(app, "北京", 0)));
		assertEquals("广州 深圳 佛山 东莞", names(CityDB.query(app, "广东", 0))); // by province when no name matches
		assertEquals("北京", names(CityDB.query(app, "bj", 1))); // initials
		assertEquals("广州", names(CityDB.query(app, "guang", 1))); // pinyin
		assertEquals("深圳", names(CityDB.query(app, "0755", 2))); // telephone area code
		assertEquals("青岛", names(CityDB.query(app, "2660", 2))); // postcode
	}

	@Test
	public void locatedAddressFindsDistrictOrCity() {
		assertEquals("101010200", CityDB.getCity(app, "北京市海淀区").getId());
		assertEquals("101280101", CityDB.getCity(app, "广东省广州市天河区").getId());
	}
}
