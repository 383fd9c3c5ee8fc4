// Stand-in for the rich-media SDK's WeatherSensorController (not in the first commit): it starts
// no sensor, so there is nothing to stop.
package cn.drarito.weather.mriad.controller;

import android.content.Context;

import cn.drarito.weather.mriad.view.WeatherRMWebView;

public class WeatherSensorController extends WeatherController {

	public WeatherSensorController(WeatherRMWebView view, Context context) {
		super(view, context);
	}

	@Override
	public void stopAllListeners() {
	}
}
