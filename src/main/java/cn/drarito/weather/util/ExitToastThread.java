/*
 * Shows a fixed toast, saying the app hit an error and is about to exit, using the host's context
 * from its own thread. The thread prepares and runs its own Looper because Toast needs one.
 */
package cn.drarito.weather.util;

import android.os.Looper;
import android.widget.Toast;

final class ExitToastThread extends Thread {

	private WeatherCrashHandler host;

	ExitToastThread(WeatherCrashHandler instance) {
		host = instance;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(host.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
