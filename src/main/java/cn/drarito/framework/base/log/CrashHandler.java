/*
 * Appends an uncaught exception's stack trace to crash.log, then hands it to the handler Logger
 * replaced, if any.
 */
package cn.drarito.framework.base.log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		String stackTrace = Logger.getStackTrace(ex);
		LogStorage.write(null, "crash.log", stackTrace);
		if (Logger.previousHandler != null)
			Logger.previousHandler.uncaughtException(thread, ex);
	}
}
