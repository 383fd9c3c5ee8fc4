/*
 * Carries WeatherApi results from the loading thread back into the CityRefreshHandler's message
 * queue, turning each callback into one message. Every callback does nothing once the owner's
 * getContext() returns null.
 */
package cn.drarito.weather.activity.helpers.main;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback.AbsCallback;

/**
 * 城市天气刷新回调
 */
final class CityWeatherCallback extends AbsCallback {
	
	final CityRefreshHandler owner;
	CityWeatherCallback(CityRefreshHandler _owner) {
		owner = _owner;
	}

	@Override
	public final void end() {
		if(owner.getContext() != null){
			owner.sendEmptyMessage(owner.msgFinish);
		}
	}

	@Override
	public final void failure(Throwable e) {
		e.printStackTrace();
		if(owner.getContext() != null){// 需要提示 错误弹出框
			// The failure is cast to WeatherApiException. Error code 102 sets the flag to true,
			// which makes msgShowError skip its toast.
			boolean needMsg = (((WeatherApiException)e).getErrorCode()==102);
			owner.sendMessage(owner.obtainMessage(owner.msgShowError, needMsg));
		}
	}

	@Override
	public final void success(Object result) {
		if(owner.getContext() != null){
			// msgAddCity does work only when needAddCity was set by an earlier location result.
			owner.sendEmptyMessage(owner.msgAddCity);
		}
	}
}
