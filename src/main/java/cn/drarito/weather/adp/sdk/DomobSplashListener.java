/*
 * Relays the splash ad SDK's callbacks to the adapter: a shown splash reports success, a load
 * failure reports failure, and a dismissal ends play on the core listener and then hands the
 * splash ad back to the adapter.
 */
package cn.drarito.weather.adp.sdk;

import cn.domob.android.ads.af;
import cn.drarito.weather.util.L;

final class DomobSplashListener implements af {
	final DomobSplashAdapter splashAdapter;

	 DomobSplashListener( DomobSplashAdapter domobSplashAdapter) {
		splashAdapter = domobSplashAdapter;
	}

	// splash shown
	@Override
	public final void a() {
		L.d_developer("AdsMOGO SDK", "domob splash onSplashPresent");
		splashAdapter.sendResult(true);
	}

	// splash dismissed
	@Override
	public final void b() {
		L.d("AdsMOGO SDK", "domob splash onSplashDismiss");
		// Clearing the listener after playEnd keeps a repeated dismiss from ending play twice.
		if(splashAdapter.adsMogoCoreListener != null){
			splashAdapter.adsMogoCoreListener.playEnd();
			splashAdapter.adsMogoCoreListener = null;
		}
		DomobSplashAdapter.access$400(splashAdapter, splashAdapter.splashAd);
	}

	// splash failed to load
	@Override
	public final void e() {
		L.e("AdsMOGO SDK", "domob splash onSplashLoadFailed");
		splashAdapter.sendResult(false);
	}
}
