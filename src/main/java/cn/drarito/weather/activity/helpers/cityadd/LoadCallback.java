/*
 * Forwards weather-API callbacks to its CityAddLoadTask as empty messages, posting only while the
 * task still has a context.
 */
package cn.drarito.weather.activity.helpers.cityadd;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback;

final class LoadCallback extends ICallback.AbsCallback {
	final CityAddLoadTask loadTask;

	LoadCallback(CityAddLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	// 消息值与 CityAddLoadTask 中的 SUCCESS、LOADED、NET_CONNECTERROR、NETERROR、LOADINGSTART 对应
	@Override
	public final void end() {

		if (loadTask.getWeakContext() != null) loadTask.sendEmptyMessage(1);

	}

	@Override
	public final void failure(Throwable error) {

		error.printStackTrace();

		WeatherApiException wae = (WeatherApiException) error;
		// Error code 102 maps to the no-network alert and every other code to the failure toast;
		// for example, code 500 sends 3.
		if (wae.getErrorCode() == 102) {

			if (loadTask.getWeakContext() != null) loadTask.sendEmptyMessage(2);

		} else {

			if (loadTask.getWeakContext() != null) loadTask.sendEmptyMessage(3);

		}
		System.gc();

	}

	@Override
	public final void loading() {

		if (loadTask.getWeakContext() != null) loadTask.sendEmptyMessage(4);
	}

	@Override
	public final void success(Object merged) {
		if (loadTask.getWeakContext() != null) loadTask.sendEmptyMessage(0);
		System.gc();
	}

}
