// Stand-in for the ycm ad SDK's AdAsyncWorker (not in the first commit): runs a job on a thread and
// hands its result to the listener on the caller's looper.
package cn.drarito.weather.ycm.android.ads.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AdAsyncWorker {

	public interface AsyncJob {
		Object run();
	}

	public interface AsyncJobListener {
		void CallBack(Object returnObj);
	}

	public static void doAsyncJob(final AsyncJob job, AsyncJobListener listener) {
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		final Handler handler = listener == null ? null
				: new Handler(looper, new AsyncJobMessageHandler(listener));
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				try {
					result = job.run();
				} catch (Exception e) {
				}
				if (handler != null) {
					handler.sendMessage(Message.obtain(handler, 0, result));
				}
			}
		}.start();
	}
}
