package cn.drarito.framework.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogActivityTest {

	/** The framework's log viewer lists the stored log files, shows one and deletes it after confirming. */
	@Test
	public void showsAndDeletesALogFile() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("LogFileNames", Context.MODE_PRIVATE).edit().putString("filenames", "e.log|d.log").commit();
		File dir = new File(ctx.getCacheDir(), "log");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "e.log"));
		out.write("boom\n".getBytes("UTF-8"));
		out.close();

		LogActivity log = Robolectric.buildActivity(LogActivity.class, new Intent(ctx, LogActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, log.logFiles.size());
		assertEquals("boom", log.logView.getText().toString());

		log.deleteButton.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(dir, "e.log").exists());
		assertEquals("", log.logView.getText().toString());
	}

	/** Once the app has started, a log entry is stored and listed for the viewer. */
	@Test
	@Config(application = cn.drarito.weather.Application.class)
	public void theStartedAppStoresALogEntry() {
		Context ctx = RuntimeEnvironment.getApplication();
		LogStorage.write(null, "crash.log", "boom");
		assertTrue(LogStorage.read(ctx, "crash.log").endsWith("boom"));
		assertEquals("[crash.log]", LogStorage.getFileNames(ctx).toString());
	}
}

