/*
 * Shows an Otomod splash for one Ration and reports to adsMogoCoreListener. handle starts the
 * splash timer, reads appKey from the ration key and requests the ad with OTOAdListenerImpl
 * attached. That listener turns success into requestAdSuccess with code 104, failure into
 * ErrorPlayEnd and close into playEnd. Failure, timeout and close each clear the listener, so once
 * any of them runs, later callbacks report nothing.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.splash.WeatherSplashCore;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OtomodSplashAdapter extends WeatherAdapter {

	public OtomodSplashAdapter(WeatherConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public Ration click() {

		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "otomod finish");
	}

	private Activity activity;

	private WeatherConfigInterface adsMogoConfigInterface;

	private WeatherConfigCenter configCenter;

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "Otomod splash handle");
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
			WeakReference<Activity> activityReference = adsMogoConfigInterface
					.getActivityReference();
			if (activityReference != null) {
				activity = activityReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface
							.getWeatherConfigCenter();
					if (configCenter != null) {
						// The timer starts before the key is parsed, so a bad key still goes
						// through sendResult, which stops it.
						startSplashTimer();
						try {
							JSONObject JsonKey = new JSONObject(getRation().key);
							String appKey = JsonKey.getString("appKey");
							com.otomod.ad.a_2 interstitial = com.otomod.ad.a_2
									.c(activity,
											appKey );
							interstitial.a(new OTOAdListenerImpl(
									this));
							interstitial
									.b();
						} catch (JSONException e) {
							e.printStackTrace();
							sendResult(false);
						}
					}
				}
			}
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "oto splash Time out");
		sendResult(false);
	}

	/**
	 * 广告请求结果返回
	 */
	public void sendResult(boolean showSuccess) {
		shoutdownTimer();
		if (adsMogoCoreListener != null) {

			// Success stops the timer but keeps the listener, so a later close can still send
			// playEnd.
			if (showSuccess) {
				adsMogoCoreListener.requestAdSuccess(null, 104);

			} else {
				adsMogoCoreListener.ErrorPlayEnd();
				adsMogoCoreListener = null;
			}
		}
	}

	public static class OTOAdListenerImpl implements com.otomod.ad.g.a_2 {
		final OtomodSplashAdapter adapter;

		public OTOAdListenerImpl(OtomodSplashAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onAdFailed() {
			L.e("AdsMOGO SDK", "oto splash onAdLoadFailed");
			adapter.sendResult(false);
		}

		@Override
		public void onAdSuccess() {
			L.d_developer("AdsMOGO SDK", "oto splash onAdSuccess");
			adapter.sendResult(true);
		}

		@Override
		public void onClick() {
			L.d("AdsMOGO SDK", " oto splash onClick");
			// If the core has been collected, the click count is skipped.
			WeatherSplashCore core = adapter.adsmogosplashCoreReference.get();
			if (core != null) {
				core.countClick(adapter.getRation());
			}
		}

		@Override
		public void onClose() {
			L.d("AdsMOGO SDK", "oto splash onClose");
			if (adapter.adsMogoCoreListener != null) {
				adapter.adsMogoCoreListener.playEnd();
				adapter.adsMogoCoreListener = null;
			}
		}

	}

}
