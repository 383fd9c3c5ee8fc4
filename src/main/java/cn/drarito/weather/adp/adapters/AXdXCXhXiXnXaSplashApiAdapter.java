/*
 * Shows a full-screen splash ad through AdFullScreen and passes its lifecycle on to the core
 * listener inherited from WeatherAdapter. handle resolves the config interface, activity and
 * config center from weak references, starts the splash timer, then creates and starts the ad with
 * this adapter as its listener. From then on the SDK callbacks decide the outcome: receipt stops
 * the timer and shows the ad, display reports success, and failure or timeout reports an error.
 * The failure, timeout and finish paths drop adsMogoCoreListener after reporting, so a later
 * callback has nothing left to report to.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.splash.WeatherSplashCore;
import cn.drarito.weather.util.L;
import cn.drarito.weather.ycm.android.ads.api.AdFsListener;
import cn.drarito.weather.ycm.android.ads.api.AdFullScreen;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaSplashApiAdapter extends WeatherAdapter implements AdFsListener{
	private Activity activity;
	private WeatherConfigInterface configInterface;
	private WeatherConfigCenter configCenter;
	private AdFullScreen fullScreenAd;
	/**
	 * Guards onFinishFullScreenAd so playEnd is reported at most once per handle call; handle sets
	 * it back to true before each new ad.
	 */
	private boolean splashPending = true;

	public AXdXCXhXiXnXaSplashApiAdapter(WeatherConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		// Stops the ad and drops the listener, so callbacks that arrive after finish find no
		// listener to report to.
		if (fullScreenAd != null) {
			fullScreenAd.stop();
		}
		if(adsMogoCoreListener != null){
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adchina api splash handle");
		// Each early return below leaves the timer unstarted and no ad created, and nothing is
		// reported to the listener.
		configInterface = (WeatherConfigInterface) adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null) {
			return;
		}
		WeakReference activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = configInterface
				.getWeatherConfigCenter();
		if (configCenter == null) {
			return;
		}
		// The timer starts before the ad is created; the receive, display and failure callbacks
		// each call shoutdownTimer once the SDK answers.
		startSplashTimer();
		splashPending = true;
		// The ad is requested with the ration's key.
		fullScreenAd = new AdFullScreen(activity, getRation().key);
		fullScreenAd.setAdFsListener(this);
		fullScreenAd.start();
	}

	@Override
	public void onClickFullScreenAd() {
		L.d("AdsMOGO SDK", " adchana splash onClickFullScreenAd");
		WeatherSplashCore adsMogoLayout = (WeatherSplashCore) adsmogosplashCoreReference
					.get();
		// The click is counted only while the splash core is still reachable through its weak
		// reference.
		if(adsMogoLayout != null){
			adsMogoLayout.countClick(getRation());
		}
	}

	@Override
	public void onDisplayFullScreenAd() {
		L.d_developer("AdsMOGO SDK", "adchinaSplash onDisplayFullScreenAd");
		shoutdownTimer();
		if(adsMogoCoreListener != null){
			adsMogoCoreListener.requestAdSuccess(null,21);
		}

	}

	@Override
	public void onEndFullScreenLandpage() {

	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		// The exception handler keeps a throwing listener from breaking the SDK callback; the
		// listener is cleared whether or not ErrorPlayEnd succeeded.
		try {
			if(adsMogoCoreListener != null){
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd  "+e.getMessage());
		}
		adsMogoCoreListener = null;
		
	}

	@Override
	public void onFinishFullScreenAd() {
		// Only the first finish after handle reports playEnd; repeated finish callbacks do nothing
		// until handle resets the flag.
		if(splashPending){
			L.d("AdsMOGO SDK", "adchina splash onFinishFullScreenAd");	
			if(adsMogoCoreListener != null){
				adsMogoCoreListener.playEnd();
				adsMogoCoreListener = null;
			}
			splashPending = false;
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		L.d("AdsMOGO SDK", "adchina splash onReceiveFullScreenAd ");
		shoutdownTimer();
		if(fullScreenAd != null){
			// The ad is shown as soon as it arrives, right after the timer is stopped.
			fullScreenAd.showFs();
			
		}
	}

	@Override
	public void onStartFullScreenLandPage() {
		
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina splash Time out");
		try {
			// Timeout reports ErrorPlayEnd and detaches this adapter from the ad, so later SDK
			// callbacks no longer reach it; any exception here is only logged.
			adsMogoCoreListener.ErrorPlayEnd();
			if(fullScreenAd != null){
				fullScreenAd.setAdFsListener(null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "AdChina splash error "+e.getMessage());
		}
		adsMogoCoreListener = null;
	}
}
