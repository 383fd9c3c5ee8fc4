package cn.drarito.weather.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.model.obj.Ration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigParseTest {

	/** Long key names work like the short ones; rations come back by priority, timeouts in ms, S2S types marked. */
	@Test
	public void longKeysSortedByPriorityWithTimeoutAndS2s() {
		WeatherConfigData data = WeatherAdapterFactory.parseConfig("{\"extra\":{\"cycle_time\":45},\"rations\":["
				+ "{\"nid\":\"x\",\"type\":1029,\"nname\":\"X\",\"weight\":10,\"priority\":3,\"key\":\"k\"},"
				+ "{\"nid\":\"y\",\"type\":104,\"nname\":\"Y\",\"weight\":90,\"priority\":1,\"key\":\"k\",\"to\":8}]}", "cn");
		assertEquals(45, data.getExtra().cycleTime);
		assertEquals("cn", data.getSource());
		Ration first = (Ration) data.getDataList().get(0);
		Ration second = (Ration) data.getDataList().get(1);
		assertEquals("y", first.nid);
		assertEquals(8000, first.timeOut);
		assertFalse(first.isS2s);
		assertTrue(second.isS2s);
		assertEquals(1029, second.type);
	}

	@Test
	public void configWithoutRationsIsRejected() {
		assertNull(WeatherAdapterFactory.parseConfig("{\"app\":{\"c\":30}}", "cn"));
		assertNull(WeatherAdapterFactory.parseConfig("{\"app\":{},\"rts\":[]}", null));
	}
}
