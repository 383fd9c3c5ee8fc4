package cn.drarito.weather.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.CityManagerActivity;
import cn.drarito.weather.adview.WeatherLayout;
import cn.drarito.weather.controller.count.DataBackup;
import cn.drarito.weather.controller.count.OfflineDataSender;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BannerChainTest {

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	static TextView findText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void cityManagerBannerFromOfflineConfigShownCountedClicked() throws Exception {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The city manager starts its ad container; the own feed is out of reach, so MogoAds takes over.
		final Activity activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
		// Robolectric never tells the window it is shown; the window manager would.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
		final ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.ad_layout);
		waitFor(() -> adLayout.getChildCount() > 0 && adLayout.getChildAt(0) instanceof WeatherLayout);
		final WeatherLayout layout = (WeatherLayout) adLayout.getChildAt(0);
		waitFor(() -> findText(layout) != null);
		TextView ad = findText(layout);
		String shown = ad.getText().toString();
		assertTrue(shown, shown.equals("Domob") || shown.equals("Otomod"));
		final String nid = shown.toLowerCase() + "-banner";
		// The count server is out of reach: the impression waits in the backup table.
		waitFor(() -> backupCount(activity, nid, "impression") == 1);
		DataBackup backup = new DataBackup();
		backup.open(activity);
		String xml = backup.exportXml();
		backup.close();
		assertTrue(xml, xml.contains("<Nid>" + nid + "</Nid>") && xml.contains("<Impressions>1</Impressions>"));
		// The offline sender finds no server either, so the row stays for the next run.
		new OfflineDataSender(layout).run();
		assertEquals(1, backupCount(activity, nid, "impression"));

		int[] at = new int[2];
		ad.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		waitFor(() -> backupCount(activity, nid, "click") >= 1);
	}

	static int backupCount(Activity activity, String nid, String column) {
		SQLiteDatabase db = activity.openOrCreateDatabase("mogo_backup.db", 0, null);
		try {
			Cursor c = db.rawQuery("SELECT SUM(" + column + ") FROM mogo_backup WHERE nid = ?", new String[] { nid });
			c.moveToFirst();
			int n = c.getInt(0);
			c.close();
			return n;
		} catch (Exception e) {
			return 0;
		} finally {
			db.close();
		}
	}
}
