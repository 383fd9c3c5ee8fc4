/*
 * Adapts Otomod interstitial and full-screen ads for one Ration to the interstitial result calls
 * inherited from WeatherAdapter. For ad type 128, handle only parses appKey and reports ready at
 * once, without contacting Otomod. The ad is requested later in showInterstitialAd, in the form
 * set by the static adOtomodAdTYPE. OtomodAdListenerImpl maps Otomod callbacks to show-success,
 * failure, click and close reports.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OtomodInterstitialAdapter extends WeatherAdapter {

	private WeatherConfigInterface adsMogoConfigInterface;

	WeatherConfigCenter configCenter;

	public OtomodInterstitialAdapter(
			WeatherConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	public enum ADOtomodTYPE {
		OTOMOD_FULL, OTOMOD_INTERSTITIAL
	}

	/**
	 * Shared by all instances. The interstitial form stays the default until setADOtomodTYPE
	 * changes it.
	 */
	private static ADOtomodTYPE adOtomodAdTYPE = ADOtomodTYPE.OTOMOD_INTERSTITIAL;

	public static void setADOtomodTYPE(ADOtomodTYPE adOtomodAdType) {
		OtomodInterstitialAdapter.adOtomodAdTYPE = adOtomodAdType;
	}

	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	public static class OtomodAdListenerImpl implements com.otomod.ad.g.a_2 {
		final OtomodInterstitialAdapter adapter;

		public OtomodAdListenerImpl(OtomodInterstitialAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onAdFailed() {
			L.e("AdsMOGO SDK", "otomod onAdFailed ");
			// Failure, success and close are reported only for ad type 128, while clicks are
			// reported for any type.
			if (adapter.configCenter.getAdType() == 128) {
				adapter.sendInterstitialRequestResult(false);
			}
		}

		@Override
		public void onAdSuccess() {
			L.d_developer("AdsMOGO SDK", "otomod onAdSuccess");
			if (adapter.configCenter.getAdType() == 128) {
				adapter.sendInterstitialShowSucceed();
			}

		}

		@Override
		public void onClick() {
			L.d("AdsMOGO SDK", "otomod onClick");

			adapter.sendInterstitialClickCount();
		}

		@Override
		public void onClose() {
			L.d("AdsMOGO SDK", "otomod onClose");
			if (adapter.configCenter.getAdType() == 128) {
				adapter.sendInterstitialCloseed(false);
			}
		}

	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "otomod finish");
	}

	private String appKey = "";

	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface != null) {
			WeakReference<Activity> activityReference = adsMogoConfigInterface
					.getActivityReference();
			if (activityReference != null) {
				Activity activity = activityReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface
							.getWeatherConfigCenter();
					if (configCenter != null) {
						try {
							// A missing or malformed key reports a failed request and skips the
							// ready report.
							JSONObject jsonObject = new JSONObject(getRation().key);
							appKey = jsonObject.getString("appKey");
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "OtomodAdapter get key err:"
									+ e);
							sendInterstitialRequestResult(false);
							return;
						}

						// For any type other than 128, handle reports nothing.
						if (configCenter.getAdType() == 128) {
							sendReadyed();
						}
					}
				}
			}
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "Otomod Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// This uses the config interface stored by handle, so handle must have run first. The show
		// is skipped when the activity is gone or finishing.
		WeakReference<Activity> activityReference = adsMogoConfigInterface.getActivityReference();
		if(activityReference != null){
			Activity activity = activityReference.get();
			if (activity != null && !activity.isFinishing()) {
				// The superclass hook runs only after the activity check passes.
				super.showInterstitialAd();
				// If starting the full-screen timer throws, startTimer is used instead.
				try {
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}

				if (adOtomodAdTYPE == ADOtomodTYPE.OTOMOD_INTERSTITIAL) {
					com.otomod.ad.a_2 interstitial = com.otomod.ad.a_2
							.a(activity,
									appKey );
					interstitial.a(new OtomodAdListenerImpl(
							this));

					interstitial.b();
				} else if (adOtomodAdTYPE == ADOtomodTYPE.OTOMOD_FULL) {
					com.otomod.ad.a_2 interstitial = com.otomod.ad.a_2
							.b(activity,
									appKey );
					interstitial.a(new OtomodAdListenerImpl(
							this));
					interstitial.b();
				}
			}
		}
	}

}
