/*
 * Relays a load's outcome to GuideLoadTask. Success reloads local data, end posts message 1, and
 * failure posts message 2 carrying whether the error code was 102. Each step is skipped once the
 * task is recycled.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;

/**
 * 生活指数异步回调任务
 */
final class GuideLoadCallback extends ICallback.AbsCallback {

	final GuideLoadTask task;

	GuideLoadCallback(GuideLoadTask LoadTask){
		this.task = LoadTask;
	}
	@Override
	public final void end() {
		// Codes 1 and 2 must match the message codes handled by GuideLoadTask.
		if (!task.isRecycled) {
			task.sendEmptyMessage(1);
		}
	}

	@Override
	public final void failure(Throwable ex) {
		ex.printStackTrace();
		if (task.getWeakContext() == null) {
			return;
		}
		// The cast expects every failure to be a WeatherApiException; the flag travels as a
		// Boolean in msg.obj.
		boolean isApiErr = ((WeatherApiException) ex).getErrorCode() == 102;
		if (!task.isRecycled) {
			task.sendMessage(task.obtainMessage(
					2, Boolean.valueOf(isApiErr)));
		}
	}

	@Override
	public final void success(Object obj) {
		if (!task.isRecycled) {
			task.getLocalData();
		}
	}

}
