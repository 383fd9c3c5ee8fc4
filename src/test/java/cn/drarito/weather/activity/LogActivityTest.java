package cn.drarito.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileOutputStream;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.drarito.weather.R;
import cn.drarito.weather.api.ServerPath;
import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;
import stub.backend.WeatherBackend;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

	@BeforeClass
	public static void backend() {
		WeatherBackend.start();
	}

	/** The app's log viewer shows a chosen log, the service domains, and deletes all logs. */
	@Test
	public void showsLogsAndDomainsAndDeletesAll() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// a crash report, written where AppCrashHandler writes it
		FileOutputStream crash = new FileOutputStream(TQTLog.getLogFile(ctx, LogType.ERRORLOG), true);
		crash.write("java.lang.IllegalStateException: boom".getBytes("UTF-8"));
		crash.close();
		LogActivity log = Robolectric.buildActivity(LogActivity.class, new Intent(ctx, LogActivity.class)).setup().get();
		Spinner spinner = (Spinner) log.findViewById(R.id.loglist);
		TextView content = (TextView) log.findViewById(R.id.t_errorlogtxt);
		assertEquals(10, spinner.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("java.lang.IllegalStateException: boom", content.getText().toString());

		spinner.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content.getText().toString().contains(ServerPath.getPush()));

		log.findViewById(R.id.delAll).performClick();
		assertEquals("", content.getText().toString());
		assertEquals(null, TQTLog.readLog(ctx, LogType.ERRORLOG));
	}
}
