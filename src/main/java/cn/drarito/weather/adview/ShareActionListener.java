/*
 * Forwards the ad web view's share events to the static WeatherWebView.landingPageListener, and
 * does nothing when that listener is null.
 */
package cn.drarito.weather.adview;

import android.app.Activity;

import cn.drarito.weather.ycm.android.ads.listener.OnActionListener;

final class ShareActionListener implements OnActionListener {
	@Override
	public final void OnJSInit(Activity activity) {
		if (WeatherWebView.landingPageListener != null) {
			WeatherWebView.landingPageListener.OnShareJSInit();
		}
	}

	@Override
	public final void OnShare(Activity activity) {
		if (WeatherWebView.landingPageListener != null) {
			WeatherWebView.landingPageListener.OnShare(activity);
		}
	}
}
