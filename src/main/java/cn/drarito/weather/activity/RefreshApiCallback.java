/*
 * Turns the result of the weather load started by RefreshHandler into handler messages: 1 on
 * success and 2 with a flag on failure, sent only while the handler still reaches its activity.
 */
package cn.drarito.weather.activity;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;

final class RefreshApiCallback extends ICallback.AbsCallback {

	final RefreshHandler task;

	RefreshApiCallback(RefreshHandler task) {
		this.task = task;
	}

	@Override
	public final void failure(Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		DiagramActivity activity = task.getActivity();
		if (activity != null) {
			int err = ((WeatherApiException) paramThrowable).getErrorCode();
			boolean flag = false;
			// Error code 102 makes RefreshHandler show net_noconnect instead of
			// toast_refresh_fail.
			if (err == 102) {
				flag = true;
			}
			task.sendMessage(task.obtainMessage(2,
					Boolean.valueOf(flag)));
		}
	}

	@Override
	public final void success(Object o) {
		DiagramActivity activity = task.getActivity();
		if (activity != null) {
			task.sendEmptyMessage(1);
		}
	}
}
