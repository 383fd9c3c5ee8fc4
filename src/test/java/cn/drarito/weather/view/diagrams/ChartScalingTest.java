package cn.drarito.weather.view.diagrams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.WeatherDB;
import cn.drarito.weather.api.bata.database.dbhelper.DBHelper;
import cn.drarito.weather.api.enums.DataType;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartScalingTest {

	/** The daily chart maps the lowest temperature to the bottom of its range and the highest to the top. */
	@Test
	public void temperaturesSpanTheCurveRange() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// yesterday first, one day and one night entry a day, as WeatherDB keeps the forecast
		int[] temps = { 10, 2, 14, 4, 20, 8, 16, 6, 12, 5, 18, 7, 15, 3 };
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		JSONArray list = new JSONArray();
		for (int i = 0; i < temps.length; i++) {
			JSONObject o = new JSONObject();
			o.put("time", DBHelper.dateToString(day.getTime()));
			o.put("updateTime", DBHelper.dateToString(new Date()));
			o.put("temp", String.valueOf(temps[i]));
			o.put("phen", "1");
			list.put(o);
			if (i % 2 == 1) {
				day.add(Calendar.DATE, 1);
			}
		}
		WeatherDB.saveData(ctx, "101010100", list, DataType.WEATHER);

		View layout = LayoutInflater.from(ctx).inflate(R.layout.diagram_layout, null);
		DiagramView view = (DiagramView) layout.findViewById(R.id.diagramView);
		ForcastData data = (ForcastData) view.getDataSource();
		view.loadData("101010100");
		for (int i = 0; i < 500 && !data.isPrepared(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(view.isNodata());
		assertEquals(1, data.todayIndex);
		assertEquals("昨天", data.dateTopList.get(0));
		assertEquals("今天", data.dateTopList.get(1));
		float bottom = data.curveH - data.itemH - data.marginBottom;
		assertEquals(data.tempRangeH / 18, data.unitH, 0.001f);
		assertEquals(bottom, data.tempNightPoints[0].y, 0.01f); // 2°, the lowest
		assertEquals(bottom - data.tempRangeH, data.tempDayPoints[2].y, 0.01f); // 20°, the highest
		assertEquals(bottom - 8 * data.unitH, data.tempDayPoints[0].y, 0.01f); // 10°
	}
}
