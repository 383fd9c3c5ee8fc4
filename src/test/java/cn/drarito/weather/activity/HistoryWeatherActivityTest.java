package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.database.UserDB;
import cn.drarito.weather.view.CalendarView;

@RunWith(RobolectricTestRunner.class)
public class HistoryWeatherActivityTest {

	/** The history screen shows the current city and month; a tap on a day of the calendar picks it, "today" resets it. */
	@Test
	public void picksADayOnTheCalendarAndResetsToToday() {
		Context ctx = RuntimeEnvironment.getApplication();
		UserDB.addPreferCity(ctx, "101010100", false);
		HistoryWeatherActivity history = Robolectric.buildActivity(HistoryWeatherActivity.class,
				new Intent(ctx, HistoryWeatherActivity.class)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		Calendar now = Calendar.getInstance();
		String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
		assertEquals("北京", ((TextView) history.findViewById(R.id.history_cityName)).getText().toString());
		assertEquals(month, ((TextView) history.findViewById(R.id.date)).getText().toString());

		CalendarView calendar = (CalendarView) history.findViewById(R.id.calendarview);
		// the first cell of the grid: a day of the previous month when this month does not start on Sunday
		float x = calendar.getWidth() / 14f, y = calendar.getHeight() / 12f;
		long t = SystemClock.uptimeMillis();
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		first.add(Calendar.DATE, 1 - first.get(Calendar.DAY_OF_WEEK));
		assertEquals(first.get(Calendar.DAY_OF_MONTH), history.mDay);
		assertEquals(first.get(Calendar.MONTH), history.mMonth);

		history.findViewById(R.id.btn_today).performClick();
		assertEquals(now.get(Calendar.DAY_OF_MONTH), history.mDay);
		assertEquals(month, ((TextView) history.findViewById(R.id.date)).getText().toString());
	}

	/** Only days up to the end of 2049 can be asked for. */
	@Test
	public void daysAfter2049AreNotValid() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals(Result.ISNOTVALIDATE, CalendarUtil.checkIsValidate(ctx, 2050, 0, 1));
		assertEquals("对不起,未来天气只能查询今天到2049年12月31号之前的天气概率", ShadowToast.getTextOfLatestToast());
		assertEquals(Result.ISFUTURE, CalendarUtil.checkIsValidate(ctx, 2049, 11, 30));
		assertEquals(Result.ISHISTRORY, CalendarUtil.checkIsValidate(ctx, 2000, 0, 1));
	}
}
