package cn.drarito.weather.itl;

import android.app.Activity;
import android.view.ViewGroup;

import cn.drarito.weather.controller.CountryResolver;
import cn.drarito.weather.controller.adsmogoconfigsource.ConfigSource;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.util.WeatherScreenCalc;

/**
 * Fills a new config center for the interstitial (ad type 128, or 8 for video) and loads its
 * config, as splash's ConfigInitTask does for splash.
 */
final class InterstitialConfigSetupTask implements Runnable {
	private WeatherInterstitial interstitial;
	private String appId;
	private boolean isManualRefresh;
	private int adtype;
	private ViewGroup view;

	InterstitialConfigSetupTask(WeatherInterstitial interstitial, String appId, boolean isManualRefresh, int adtype, ViewGroup view) {
		this.interstitial = interstitial;
		this.appId = appId;
		this.isManualRefresh = isManualRefresh;
		this.adtype = adtype;
		this.view = view;
	}

	@Override
	public final void run() {
		Activity activity = (Activity) interstitial.activityReference.get();
		if (activity == null) {
			return;
		}
		WeatherConfigCenter configCenter = new WeatherConfigCenter();
		configCenter.setAppid(appId);
		configCenter.setManualRefresh(isManualRefresh);
		configCenter.setAdType(adtype == 3 ? 8 : 128);
		configCenter.setView(view);
		configCenter.setCountryCode(CountryResolver.getCountryCode(activity));
		configCenter.setPngSize(WeatherScreenCalc.getPngSize(activity));
		interstitial.configCenter = configCenter;
		new ConfigSource(interstitial).loadConfig();
	}
}
