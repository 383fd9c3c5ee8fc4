// Stand-in for the rich-media SDK's WeatherLocationController (not in the first commit): location
// is offered to the ad when the app may read it.
package cn.drarito.weather.mriad.controller;

import android.content.Context;

import cn.drarito.weather.mriad.view.WeatherRMWebView;

public class WeatherLocationController extends WeatherController {

	public WeatherLocationController(WeatherRMWebView view, Context context) {
		super(view, context);
	}

	public boolean allowLocationServices() {
		return context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
	}

	@Override
	public void stopAllListeners() {
	}
}
