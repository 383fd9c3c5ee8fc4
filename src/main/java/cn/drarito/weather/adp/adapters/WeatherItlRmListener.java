/*
 * Maps rich-media web view callbacks onto the interstitial adapter. Success and failure become
 * sendInterstitialRequestResult(true) or sendInterstitialRequestResult(false). A default close
 * shuts the full-screen dialog when one exists. The other callbacks only log, and every boolean
 * callback returns false.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener;
import cn.drarito.weather.util.L;

final class WeatherItlRmListener implements WeatherRmViewListener {

	private WeatherItlAdapter adapter;

	WeatherItlRmListener(WeatherItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleRequest(String paramString) {
		L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
	}

	@Override
	public final void onAdFailure() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public final void onAdStart() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
	}

	@Override
	public final void onAdStop() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
	}

	@Override
	public final void onAdSucceed() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdSucceed");
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public final boolean onDefaultClose() {
		// fullScreenDialog can be null here, in which case the close is skipped and the callback
		// still returns false.
		if(adapter.fullScreenDialog!=null){
			adapter.fullScreenDialog.closeDialog();
		}
		return false;
	}

	@Override
	public final boolean onExpand() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpand");
		return false;
	}

	@Override
	public final boolean onExpandClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onExpandClose");
		return false;
	}

	@Override
	public final boolean onResize() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResize");
		return false;
	}

	@Override
	public final boolean onResizeClose() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onResizeClose");
		return false;
	}
}
