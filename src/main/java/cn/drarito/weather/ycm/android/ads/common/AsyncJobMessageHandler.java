/*
 * Passes each handler message's payload object to the stored job listener and ignores any
 * exception it throws. It returns false, so the Handler's own handleMessage also runs.
 */
package cn.drarito.weather.ycm.android.ads.common;

import android.os.Handler;
import android.os.Message;

final class AsyncJobMessageHandler implements Handler.Callback {
	private AdAsyncWorker.AsyncJobListener listener = null;

	AsyncJobMessageHandler(AdAsyncWorker.AsyncJobListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			listener.CallBack(msg.obj);
		} catch (Exception e) {
		}
		return false;
	}
}
