/*
 * Loads an interstitial ad through AdInterstitial and reports its lifecycle through
 * WeatherAdapter's interstitial reporting methods. handle resolves the config interface, activity
 * and config center, applies global AdManager options, and starts loading only when the ad type is
 * 128. SDK callbacks turn receipt, failure, display, click and close into sendInterstitial calls.
 * Display is a separate step: showInterstitialAd shows the loaded ad and needs handle to have run
 * first, since it reads configInterface and adInterstitial.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;
import cn.drarito.weather.ycm.android.ads.api.AdInterstitial;
import cn.drarito.weather.ycm.android.ads.api.AdInterstitialListener;
import cn.drarito.weather.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaXInterstitalApiAdapter extends WeatherAdapter implements AdInterstitialListener{
	private WeatherConfigInterface configInterface;
	private WeatherConfigCenter configCenter;
	private AdInterstitial adInterstitial;
	private boolean pendingFlag = true;

	public AXdXCXhXiXnXaXInterstitalApiAdapter(WeatherConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "ycmInterstital clearCache");
		// After the base cleanup the listener is dropped, so this adapter reports nothing further.
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "ycmInterstital finish");
		// Stops the interstitial; the listener is kept.
		if (adInterstitial != null) {
			adInterstitial.stop();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "ycmInterstital api  handle");
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference
				.get();
		// These early returns report nothing and start no timer.
		if (configInterface == null) {
			return;
		}
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = configInterface.getWeatherConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Configure the global AdManager settings.
		try {
			AdManager.setAnimation(false);
			AdManager.setLocationManager((LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		} catch (Exception e) {
			// A failure in any static AdManager setter reports a failed request and stops before
			// any ad object exists.
			L.e("AdsMOGO SDK", "adhcina err :" + e);
			sendInterstitialRequestResult(false);
			return;
		}
		
		try{
			// Any ad type other than 128 is rejected at once with a failed request and no timer.
			if (configCenter.getAdType() == 128) {
				try {
					// Falls back to startTimer when startFullTimer throws.
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				adInterstitial = new AdInterstitial(activity, getRation().key);
				adInterstitial.setAdInterstitialListener(this);
				adInterstitial.start();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		}catch (IllegalArgumentException e) {
			// Only IllegalArgumentException is turned into a failed request; other exceptions
			// leave this method.
			sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "ycmInterstital err :" + e);
		}
		
	}

	@Override
	public void onClickItst() {
		sendInterstitialClickCount();
	}

	@Override
	public void onCloseItst() {
		L.d("AdsMOGO SDK", "ycmInterstital FullScreenAd onCloseItst");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onDisplayItst() {
		L.d_developer("AdsMOGO SDK", "ycmInterstital onDisplayItst");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onFailedToReceiveItstAd() {
		L.d("AdsMOGO SDK", "ycmInterstital onFailedToReceiveItstAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onReceivedItstAd() {
		L.d("AdsMOGO SDK", "ycmInterstital onReceivedItstAd");
		// Receipt reports a successful load only; the ad appears when showInterstitialAd is
		// called.
		sendInterstitialRequestResult(true);
		
	}

	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "ycmInterstital FullScreenAd success");
		// Relies on the configInterface set by handle; returns without reporting if the activity
		// is gone or finishing.
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The base method runs first; if no interstitial was created, the show attempt is reported
		// as a failed request.
		super.showInterstitialAd();
		if (adInterstitial != null) {
			adInterstitial.showItst();
		}else {
			sendInterstitialRequestResult(false);
		}
	}
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ycmInterstital Time out");
		// A timeout reports a failed request without stopping adInterstitial.
		sendInterstitialRequestResult(false);
	}
}
