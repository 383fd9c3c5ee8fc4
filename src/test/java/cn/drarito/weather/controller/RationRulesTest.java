package cn.drarito.weather.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.model.obj.Ration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RationRulesTest {

	static Ration ration(String nid, int type, int weight, int priority) {
		Ration r = new Ration();
		r.nid = nid;
		r.type = type;
		r.weight = weight;
		r.priority = priority;
		return r;
	}

	static RationManager manager(int adFirst) {
		ArrayList<Ration> rations = new ArrayList<Ration>();
		rations.add(ration("a", 29, 100, 1));
		rations.add(ration("b", 104, 0, 2));
		rations.add(ration("c", 33, 0, 3));
		Extra extra = new Extra();
		extra.adFirst = adFirst;
		WeatherConfigData data = new WeatherConfigData();
		data.setExtra(extra);
		data.setDataList(rations);
		data.setSource("cn");
		WeatherConfigCenter center = new WeatherConfigCenter();
		center.setAdType(2);
		center.adsMogoConfigDataList.addConfigData(data);
		return new RationManager(center);
	}

	/** A refresh picks by weight; each failure then moves to the next higher priority until none is left. */
	@Test
	public void weightFirstThenNextPriorityUntilExhausted() {
		RationManager manager = manager(-1);
		assertEquals("a", manager.nextRation(true).nid);
		assertEquals("b", manager.nextRation(false).nid);
		assertEquals("c", manager.nextRation(false).nid);
		assertNull(manager.nextRation(false));
	}

	/** The ad-first type is taken on refresh, then the weighted pick follows. */
	@Test
	public void adFirstRationLeadsOnRefresh() {
		RationManager manager = manager(33);
		assertEquals("c", manager.nextRation(true).nid);
		assertEquals("a", manager.nextRation(false).nid);
	}
}
