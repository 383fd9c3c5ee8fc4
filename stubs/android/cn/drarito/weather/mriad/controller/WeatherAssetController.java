// Stand-in for the rich-media SDK's WeatherAssetController (not in the first commit): the ad's
// scripts are served from the web, so there is no local asset directory to fill or clean.
package cn.drarito.weather.mriad.controller;

import android.content.Context;

import cn.drarito.weather.mriad.view.WeatherRMWebView;

public class WeatherAssetController extends WeatherController {

	public WeatherAssetController(WeatherRMWebView view, Context context) {
		super(view, context);
	}

	public String copyTextFromJarIntoAssetDir(String alias, String source) {
		return null;
	}

	public void deleteOldAds() {
	}

	@Override
	public void stopAllListeners() {
	}
}
