/*
 * Runs Otomod ads for one Ration in two ways. handle requests a banner inside a centered
 * LinearLayout when the config ad type is 2. showInterstitialAd opens an interstitial or
 * full-screen ad, chosen by the static adOtomodAdTYPE. Both paths use the appKey that handle
 * parses from the ration key, so handle must run first or appKey stays empty. OtomodAdListenerImpl
 * turns Otomod callbacks into sendResult calls or click counts. After reporting, sendResult clears
 * adsMogoCoreListener, so a second result is dropped.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.WeatherCore;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OtomodAdapter extends WeatherAdapter {
	private Activity activity;

	private WeatherConfigInterface adsMogoConfigInterface;

	WeatherConfigCenter configCenter;

	LinearLayout linearLayout;

	public OtomodAdapter(WeatherConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	public enum ADOtomodTYPE {
		OTOMOD_FULL, OTOMOD_INTERSTITIAL
	}

	/**
	 * Because this is static, the choice applies to every instance and persists across requests.
	 * The interstitial form is the default.
	 */
	private static ADOtomodTYPE adOtomodAdTYPE = ADOtomodTYPE.OTOMOD_INTERSTITIAL;

	public static void setADOtomodTYPE(ADOtomodTYPE adOtomodAdType) {
		OtomodAdapter.adOtomodAdTYPE = adOtomodAdType;
	}

	/**
	 * 广播result调用方法
	 */
	final void sendResult(boolean bool, ViewGroup view) {
		shoutdownTimer();
		if (activity != null) {
			if (!activity.isFinishing()) {
				if (adsMogoCoreListener != null) {
					if (!bool) {
						adsMogoCoreListener.requestAdFail(view);
					} else {
						if (configCenter.getAdType() == 2) {
							adsMogoCoreListener.requestAdSuccess(view, 104);
						} else if (configCenter.getAdType() == 128) {
							adsMogoCoreListener.requestAdSuccess(view, 104);
						}
					}
					adsMogoCoreListener = null;
				}
			}
		}
	}

	public static class OtomodAdListenerImpl implements com.otomod.ad.g.a_2 {
		final OtomodAdapter adapter;

		public OtomodAdListenerImpl(OtomodAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onAdFailed() {
			L.e("AdsMOGO SDK", "otomod onAdFailed ");
			// Type 128 passes a null view and type 2 passes the banner container. Other types send
			// nothing.
			if (adapter.configCenter.getAdType() == 128) {
				adapter.sendResult(false, null);
			} else if (adapter.configCenter.getAdType() == 2) {
				adapter.sendResult(false, adapter.linearLayout);
			}
		}

		@Override
		public void onAdSuccess() {
			L.d_developer("AdsMOGO SDK", "otomod onAdSuccess");
			if (adapter.configCenter.getAdType() == 128) {
				adapter.sendResult(true, null);
			} else if (adapter.configCenter.getAdType() == 2) {
				adapter.sendResult(true, adapter.linearLayout);
			}
		}

		@Override
		public void onClick() {
			L.d("AdsMOGO SDK", "otomod onClick");
			// Clicks are counted against the core that matches the ad type: the interstitial core
			// for 128 and the banner core for 2.
			if (adapter.configCenter != null) {
				if (adapter.configCenter.getAdType() == 128) {
					WeatherInterstitialCore core = adapter.adsMogoInterstitialCoreReference
							.get();
					if (core != null) {
						core.countClick(adapter.getRation());
					}
				} else if (adapter.configCenter.getAdType() == 2) {
					if (adapter.adsMogoCoreReference != null) {
						WeatherCore core = adapter.adsMogoCoreReference.get();
						if (core != null) {
							core.countClick(adapter.getRation());
						}
					}
				}
			}
		}

		@Override
		public void onClose() {
			L.d("AdsMOGO SDK", "otomod onClose");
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

	/**
	 * handle fills this from the ration key. showInterstitialAd passes it unchanged, so it stays
	 * empty if handle never parsed it.
	 */
	private String appKey = "";

	@Override
	public void handle() {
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
						try {
							// A key that is not JSON or lacks appKey reports failure with a null
							// view and returns before any banner or timer is set up.
							JSONObject jsonObject = new JSONObject(getRation().key);
							appKey = jsonObject.getString("appKey");
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "OtomodAdapter get key err:"
									+ e);
							sendResult(false, null);
							return;
						}

						if (configCenter.getAdType() == 2) {
							startTimer();

							// The container is added to the host view, centered in its parent,
							// before the ad is created. The same layout is passed back with banner
							// results.
							linearLayout = new LinearLayout(activity);
							linearLayout.setGravity(Gravity.CENTER);
							linearLayout
									.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
									RelativeLayout.TRUE);

							adsMogoConfigInterface.addMogoView(linearLayout,
									layoutParams);

							// Config ad sizes 0 to 3 map to 1 to 4; for example, size 2 gives 3.
							// Any other size keeps the default of 4.
							int wvSize = 4;
							if (configCenter.getAdSize() == 0) {
								wvSize = 1;
							} else if (configCenter.getAdSize() == 1) {
								wvSize = 2;
							} else if (configCenter.getAdSize() == 2) {
								wvSize = 3;
							} else if (configCenter.getAdSize() == 3) {
								wvSize = 4;
							}
							com.otomod.ad.a_2 ad = com.otomod.ad.a_2.a(activity,
									linearLayout, wvSize, appKey );
							ad.a();
							ad.a(new OtomodAdListenerImpl(this));
							ad.b();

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
		// Reports failure with the banner container, which is null if handle never created it.
		sendResult(false, linearLayout);

	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (activity != null) {
			if (!activity.isFinishing()) {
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
