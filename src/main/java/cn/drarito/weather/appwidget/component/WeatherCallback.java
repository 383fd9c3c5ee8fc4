/*
 * Forwards request progress to WeatherRefreshHandler as message codes: loading is 0, success 1,
 * failure 2 and end 3.
 */
package cn.drarito.weather.appwidget.component;

import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.request.ICallback.AbsCallback;

final class WeatherCallback extends AbsCallback {
	final WeatherRefreshHandler handler;

	WeatherCallback( WeatherRefreshHandler handler ) {
		this.handler = handler;
	}

	@Override
	public final void end() {
		handler.sendEmptyMessage( 3 );
	}

	@Override
	public final void failure( Throwable t ) {
		int errorCode = ((WeatherApiException)t).getErrorCode();
		// The handler reads obj as a Boolean, which is true only for error code 102.
		boolean isCity = errorCode == 102;
		handler.sendMessage( handler.obtainMessage( 2, isCity ) );
	}

	@Override
	public final void loading() {
		handler.sendEmptyMessage( 0 );
	}

	@Override
	public final void success( Object obj ) {
		handler.sendEmptyMessage( 1 );
	}
	
}
