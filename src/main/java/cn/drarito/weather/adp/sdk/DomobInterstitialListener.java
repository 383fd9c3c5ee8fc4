/*
 * Forwards interstitial callbacks to the owning DomobInterstitialAdapter. a(w) reports a failed
 * request and a() reports readiness. c() reports the close and then hands intAD to domobAdDismiss,
 * and g() counts a click against the adapter's ration. The remaining callbacks only pass a message
 * to L.
 */
package cn.drarito.weather.adp.sdk;

import cn.domob.android.ads.ab;
import cn.domob.android.ads.w;
import cn.drarito.weather.itl.WeatherInterstitialCore;
import cn.drarito.weather.util.L;

import java.lang.ref.WeakReference;

/**
 * Domob插屏广告回调监听器
 */
final class DomobInterstitialListener implements ab {

	final DomobInterstitialAdapter adapter;

	DomobInterstitialListener(DomobInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void a(w arg0) {
		// Any w value, including null, is only appended to the message and then treated as a
		// failure.
		L.d("AdsMOGO SDK", "Domob InterstitialAd Failed :" + arg0);
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public final void a() {
		adapter.sendReadyed();
	}

	@Override
	public final void b() {
		L.d_developer("AdsMOGO SDK", "DomobSDK onInterstitialAdPresent");
	}

	@Override
	public final void c() {
		L.i("AdsMOGO SDK", "DomobSDK onInterstitialAdDismiss");
		// The close is reported before the dismiss is reported for intAD.
		adapter.sendInterstitialCloseed(false);
		adapter.domobAdDismiss(adapter.intAD);
	}

	@Override
	public final void d() {
		L.i("AdsMOGO SDK", "DomobSDK onLandingPageOpen");

	}

	@Override
	public final void e() {
		L.i("AdsMOGO SDK", "DomobSDK onLandingPageClose");
	}

	@Override
	public final void f() {
		L.i("AdsMOGO SDK", "DomobSDK onInterstitialAdLeaveApplication");
	}
	
	@Override
	public final void g() {
		L.i("AdsMOGO SDK", "DomobSDK onInterstitialAdClicked");
		// Both the reference and its referent may be null, because the core can be collected.
		// Either case skips the click count without reporting anything.
		WeakReference<WeatherInterstitialCore> weatherInterstitialCore = adapter.getWeatherInterstitialCore();
		if (weatherInterstitialCore != null) {
			WeatherInterstitialCore core = weatherInterstitialCore.get();
			if (core != null) {
				core.countClick(adapter.getRation());
			}
		}
		
	}
}
