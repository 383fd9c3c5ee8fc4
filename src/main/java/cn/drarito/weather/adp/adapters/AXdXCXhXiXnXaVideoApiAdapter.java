/*
 * Loads a video ad through AdVideo and reports its progress through WeatherAdapter's interstitial
 * reporting methods. handle resolves the config interface, activity and config center, sets global
 * AdManager options, and begins loading only when the config's ad type is 8. Load success and
 * failure, play, click and finish callbacks each map onto one sendInterstitial call. Loading and
 * showing are separate steps: startVideo shows the loaded video later and depends on handle having
 * set configInterface and adVideo.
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
import cn.drarito.weather.ycm.android.ads.api.AdVideo;
import cn.drarito.weather.ycm.android.ads.api.AdVideoListener;
import cn.drarito.weather.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaVideoApiAdapter extends WeatherAdapter implements AdVideoListener{

	private WeatherConfigInterface configInterface;
	private WeatherConfigCenter configCenter;
	private AdVideo adVideo;
	private boolean pendingFlag = true;

	public AXdXCXhXiXnXaVideoApiAdapter(WeatherConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "AdChina clearCache");
		// After the base cleanup the listener is dropped, so later reports from this adapter have
		// no listener.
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
		L.d("AdsMOGO SDK", "AdChina api video finish");
		// Stops the video but keeps the listener, unlike clearCache.
		if (adVideo != null) {
			adVideo.stop();
		}

	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "adchina api video handle");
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
			// Any exception while setting the static AdManager options reports a failed request
			// and returns before an ad is created.
			L.e("AdsMOGO SDK", "adhcina err :" + e);
			sendInterstitialRequestResult(false);
			return;
		}
		
		try{
			// Only ad type 8 proceeds; any other type reports failure at once without starting a
			// timer.
			if (configCenter.getAdType() == 8) {
				try {
					// If startFullTimer throws, the plain startTimer is used instead.
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				adVideo = new AdVideo(activity, getRation().key);
				adVideo.setAdVideoListener(this);
				adVideo.start();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		}catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the timer or the AdVideo setup is reported as a
			// failed request; other exceptions are not caught here.
			sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "adchina err :" + e);
		}
		
	}

	@Override
	public void onClickVideo() {
		L.d("AdsMOGO SDK", "AdChina video onClickVideo");
		sendInterstitialClickCount();
	}

	@Override
	public void onFailedToPlayVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToPlayVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFinishVideo() {
		L.d("AdsMOGO SDK", "AdChina video finished");
		// The video ending is reported as a close of the interstitial.
		sendInterstitialCloseed(false);
	}

	@Override
	public void onPlayVideoAd() {
		L.i("AdsMOGO SDK", "adchina onPlayVideoAd");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina VideoScreenAd onReceiveVideoAd");
		// Receipt only reports a successful load; the video plays only when startVideo is called.
		sendInterstitialRequestResult(true);
	}

	@Override
	public void showInterstitialAd() {

	}

	@Override
	public void startVideo() {
		L.d("AdsMOGO SDK", "AdChina Video startVideo");
		// Uses the configInterface stored by handle, and returns silently if the activity is gone
		// or finishing or no video was created.
		WeakReference activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		if (activity.isFinishing() || adVideo == null) {
			return;
		}
		// The base startVideo runs before the SDK is asked to show the video.
		super.startVideo();
		adVideo.showVideo();
	}
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina Time out");
		// A timeout is reported as a failed request; the pending adVideo is not stopped here.
		sendInterstitialRequestResult(false);
	}
}
