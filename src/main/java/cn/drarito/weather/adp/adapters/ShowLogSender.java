package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.webkit.WebView;

import cn.drarito.weather.util.L;

/**
 * Show log of the S2S ad types that report their display themselves (1039/1051). The tree names
 * no address for it, so the show is logged.
 */
final class ShowLogSender {
	private WeatherS2sAdapter adapter;

	ShowLogSender(WeatherS2sAdapter adapter, Activity activity, WebView webView) {
		this.adapter = adapter;
	}

	void sendShowlog(String ssid, String adid, String type) {
		L.i("AdsMOGO SDK", "s2s show ssid:" + ssid + " adid:" + adid + " type:" + type + " ration:" + adapter.getRation().type);
	}
}
