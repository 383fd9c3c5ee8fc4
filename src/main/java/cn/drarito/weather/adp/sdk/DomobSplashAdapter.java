/*
 * Loads and shows a full-screen Domob splash for one Ration and reports the outcome to
 * adsMogoCoreListener. handle resolves the activity and config center through weak references and
 * reads PublisherId and PlacementId from the ration key. It starts the splash timer, builds the ad
 * and runs its domobAdLoad report by reflection, then attaches a DomobSplashListener. Finally it
 * shows the ad in the config center's view or reports failure. Every failure path in handle,
 * sendResult and requestTimeOut nulls adsMogoCoreListener, so any later callback reports nothing.
 */
package cn.drarito.weather.adp.sdk;

import android.app.Activity;

import cn.domob.android.ads.ad;
import cn.domob.android.ads.ae;
import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.itl.WeatherConfigInterface;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DomobSplashAdapter extends WeatherAdapter {

	ad splashAd;

	private Activity activity;

	private WeatherConfigInterface adsMogoConfigInterface;

	private WeatherConfigCenter configCenter;

	public DomobSplashAdapter(WeatherConfigInterface weatherConfigInterface,
			Ration ration) {
		super(weatherConfigInterface, ration);
	}

	static void access$400(DomobSplashAdapter adapter, Object o) {
		adapter.doDomobAdReport(o, "domobAdDismiss");
	}

	/**
	 * Calls the no-argument method of that name declared directly on o's runtime class, even if it
	 * is private. getDeclaredMethod does not find inherited methods. Any exception, including the
	 * NullPointerException from a null o, is swallowed, so a report that cannot run is skipped
	 * silently.
	 */
	final void doDomobAdReport(Object o, String methodName) {
		try {
			Method method = o.getClass().getDeclaredMethod(methodName);
			method.setAccessible(true);
			method.invoke(o);
		} catch (Exception exception) {

		}
	}

	private void domobAdDismiss(Object o) {
		doDomobAdReport(o, "domobAdDismiss");
	}

	private void domobAdImpression(Object o) {
		doDomobAdReport(o, "domobAdImpression");
	}

	private void domobAdLoad(Object obj) {
		doDomobAdReport(obj, "domobAdLoad");
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "DomobSplash finish");
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "domob splash handle");

		try {
			// Each of these lookups can come back null. Any null ends handle before the timer
			// starts and without sending a result.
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
							// The key must be a JSON object holding both string fields. A parse
							// error or a missing field jumps to the catch, which stops the timer
							// and reports requestAdFail.
							JSONObject JsonKey = new JSONObject(getRation().key);
							String PublisherId = JsonKey
									.getString("PublisherId");
							String PlacementId = JsonKey
									.getString("PlacementId");
							startSplashTimer();
							// 创建开屏大对象，传入当前activity，publisherId 和PlacementId，以及显示模式
							splashAd = new ad(activity, PublisherId, PlacementId,
									ae.DomobSplashModeFullScreen);
							// 调用广告开屏加载方法
							domobAdLoad(splashAd);
							// 设置开屏回调监听器
							splashAd.a(new DomobSplashListener(this));
							// 判断是否有开屏广告可以展示
							boolean ready = splashAd.a();
							// When the ad is not ready, failure is reported at once instead of
							// waiting for the timer.
							if (ready) {
								splashAd.a(activity, configCenter.getView());
							} else {
								L.e("AdsMOGO SDK",
										"domob isSplashAdReady == false");
								sendResult(false);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "domob splash err" + e);
			shoutdownTimer();
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
			return;
		}

	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "domob splash Time out");
		try {
			// A timeout ends playback through ErrorPlayEnd rather than requestAdFail.
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.ErrorPlayEnd();
			}
			if (splashAd != null) {
				splashAd.a(null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "domob splash " + e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	/**
	 * 广告请求结果返回
	 */
	public void sendResult(boolean showSuccess) {
		shoutdownTimer();
		if (adsMogoCoreListener != null) {

			// On success the listener is not cleared, and the impression report runs before the
			// core is told with code 29.
			if (showSuccess) {
				domobAdImpression(splashAd);
				adsMogoCoreListener.requestAdSuccess(null, 29);

			} else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
		}
	}
}
