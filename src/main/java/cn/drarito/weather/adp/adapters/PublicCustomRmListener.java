/*
 * Receives rich-media web view callbacks for the custom adapter. Only failure and success affect
 * the adapter. Failure always reports a failed result. Success reports the adapter's webView only
 * when the config center ad type is 2 or 16, so other ad types get no success notice from here.
 * The remaining callbacks only log, and every boolean callback returns false.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.mriad.view.WeatherRMWebView.WeatherRmViewListener;
import cn.drarito.weather.util.L;

final class PublicCustomRmListener implements WeatherRmViewListener {

	private PublicCustomAdapter adapter;

	PublicCustomRmListener(PublicCustomAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void handleRequest(String paramString) {
		L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
	}

	@Override
	public final void onAdFailure() {
		L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
		adapter.notifyAdResult(false, null);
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
		L.d("AdsMOGO SDK", "publicCustom Rm mogo onAdSucceed");
		if(adapter.configCenter.getAdType() == 2 || adapter.configCenter.getAdType() == 16){
			adapter.notifyAdResult(true, adapter.webView);
		}
	}

	@Override
	public final boolean onDefaultClose() {
		return false;
	}

	@Override
	public final boolean onExpand() {
		L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpand");
		return false;
	}

	@Override
	public final boolean onExpandClose() {
		L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpandClose");
		return false;
	}

	@Override
	public final boolean onResize() {
		L.d("AdsMOGO SDK", "publicCustom Rm mogo onResize");
		return false;
	}

	@Override
	public final boolean onResizeClose() {
		L.d("AdsMOGO SDK", "publicCustom Rm mogo onResizeClose");
		return false;
	}

}
