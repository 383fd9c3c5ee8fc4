/*
 * Gives each class a tagged logger that sends messages to logcat while enabled and, for a level
 * whose letter is in fileLevels, also to a per-level file through LogStorage. Loading the class
 * installs CrashHandler as the default uncaught-exception handler, keeping the previous one so
 * CrashHandler can pass crashes on.
 */
package cn.drarito.framework.base.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public final class Logger {

	/**
	 * Static, so turning it off silences logcat for every Logger at once; file writes do not
	 * depend on it.
	 */
	public static boolean enabled = true;

	private static final Set<String> fileLevels = new HashSet<String>();

	private String tag;// 日志TAG

	private Logger(@SuppressWarnings("rawtypes") Class clazz) {
		this.tag = clazz.getName();
	}

	/**
	 * Returns a new instance on each call, tagged with the class's full name.
	 */
	public static Logger getLogger(@SuppressWarnings("rawtypes") Class clazz) {
		return new Logger(clazz);
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public final void logException(Throwable e) {
		error(getStackTrace(e));
	}

	/**
	 * Prints the trace into memory and decodes it with the platform charset; returns null if that
	 * fails.
	 */
	static String getStackTrace(Throwable e) {
		String stackTrace = null;
		ByteArrayOutputStream outStream = null;
		try {
			outStream = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(outStream));
			stackTrace = new String(outStream.toByteArray());
		} catch (Exception ex) {
		} finally {
			if (null != outStream) {
				try {
					outStream.close();
				} catch (IOException e1) {
				}
			}
		}
		return stackTrace;
	}

	static Thread.UncaughtExceptionHandler previousHandler = null;

	static {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	public final void error(String message) {
		if (enabled)
			Log.e(tag, message);
		if (fileLevels.contains("e")) {
			LogStorage.write(tag, "e.log", message);
		}
	}

	public final void debug(String message) {
		if (enabled)
			Log.d(tag, message);
		if (fileLevels.contains("d")) {
			LogStorage.write(tag, "d.log", message);
		}
	}

	public final void info(String message) {
		if (enabled)
			Log.i(tag, message);
		if (fileLevels.contains("i")) {
			LogStorage.write(tag, "i.log", message);
		}
	}
}
