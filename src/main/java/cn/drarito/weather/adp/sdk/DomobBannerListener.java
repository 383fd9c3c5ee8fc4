/*
 * Forwards callbacks on a DomobAdView to the owning DomobAdapter. a(DomobAdView) sends true and
 * a(DomobAdView, w) sends false through adapter.sendResult with adapter.adView, each only while
 * adapter.activity is not finishing. The other callbacks only pass a tag and message to L, or do
 * nothing.
 */
package cn.drarito.weather.adp.sdk;

import android.content.Context;

import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.t;
import cn.domob.android.ads.w;
import cn.drarito.weather.util.L;

/**
 * Domob广告回调监听器
 */
final class DomobBannerListener implements t {

	final DomobAdapter adapter;

	DomobBannerListener(DomobAdapter domobAdapter) {
		this.adapter = domobAdapter;
	}

	@Override
	public final Context g() {
		return null;
	}

	@Override
	public final void a(DomobAdView domobAdView) {
		L.d_developer("AdsMOGO SDK", "Domob Success");
		if (!adapter.activity.isFinishing()) {
			adapter.sendResult(true, adapter.adView);
		}
	}

	@Override
	public final void a(DomobAdView domobAdView, w error) {
		L.d("AdsMOGO SDK", "Domob Failed");
		if (!adapter.activity.isFinishing()) {
			adapter.sendResult(false, adapter.adView);
		}
		// This runs outside the finishing check, so a failed view is dropped even when no result
		// is sent.
		adapter.adView = null;
	}

	@Override
	public final void b(DomobAdView domobAdView) {
		L.d("AdsMOGO SDK", "Domob onDomobAdOverlayPresented");
	}

	@Override
	public final void c(DomobAdView domobAdView) {
		L.d("AdsMOGO SDK", "Domob onDomobAdOverlayDismissed");
	}

	@Override
	public final void d(DomobAdView domobAdView) {
		L.d("AdsMOGO SDK", "Domob onDomobLeaveApplication");
	}

	@Override
	public final void e(DomobAdView domobAdView) {

	}

}
