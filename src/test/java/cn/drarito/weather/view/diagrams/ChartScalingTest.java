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
		save(ctx, -1, new int[] { 10, 2, 14, 4, 20, 8, 16, 6, 12, 5, 18, 7, 15, 3 });
		DiagramView view = chart(ctx);
		ForcastData data = load(view);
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

	/** Each resume and refresh loads the chart again; it then shows the new forecast, not the first one. */
	@Test
	public void reloadShowsTheNewForecast() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DiagramView view = chart(ctx);
		save(ctx, -1, new int[] { 10, 2, 14, 4, 20, 8, 16, 6, 12, 5, 18, 7, 15, 3 });
		ForcastData data = load(view);
		save(ctx, -1, new int[] { 15, 7, 19, 9, 25, 13, 21, 11, 17, 10, 23, 12, 20, 8 });
		load(view);
		assertEquals(6, data.dayTempList.size());
		assertEquals("15°", data.dayTempList.get(0));
		assertEquals(data.tempRangeH / 18, data.unitH, 0.001f);
	}

	/** A forecast saved days ago, with today near its end, still fills all six columns up to its last day. */
	@Test
	public void todayNearTheEndStillFillsSixColumns() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DiagramView view = chart(ctx);
		save(ctx, -4, new int[] { 10, 2, 14, 4, 20, 8, 16, 6, 12, 5, 18, 7, 15, 3 });
		ForcastData data = load(view);
		assertFalse(view.isNodata());
		assertEquals(5, data.validIndex);
		assertEquals(3, data.todayIndex);
		assertEquals("今天", data.dateTopList.get(3));
	}

	private static DiagramView chart(Context ctx) {
		View layout = LayoutInflater.from(ctx).inflate(R.layout.diagram_layout, null);
		return (DiagramView) layout.findViewById(R.id.diagramView);
	}

	/** Saves one day and one night entry a day, the first day firstDay days from today. */
	private static void save(Context ctx, int firstDay, int[] temps) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, firstDay);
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
	}

	private static ForcastData load(DiagramView view) throws Exception {
		ForcastData data = (ForcastData) view.getDataSource();
		data.isPrepared = false;
		view.loadData("101010100");
		for (int i = 0; i < 500 && !data.isPrepared(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return data;
	}
}
