/*
 * Intercepts every link the AdSame banner page tries to load and opens it outside the WebView, so
 * the banner itself never navigates.
 */
package cn.drarito.weather.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.util.L;

/**
 * webviewclient代理
 * 
 * 
 */
final class AdsameWebViewClient extends WebViewClient {

	private AdsameApiAdapter adapter;

	private AdsameWebViewClient(AdsameApiAdapter adapter) {

		this.adapter = adapter;
	}

	AdsameWebViewClient(AdsameApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Empty URLs or a missing activity are dropped, and returning true still blocks the load.
		if (TextUtils.isEmpty(url) || adapter.activity == null)
			return true;
		SendClickSingleton.getInstance();
		// The client's toString() is the cache key that lets the opened WeatherWebView find this
		// adapter through the "sendClickSingleton" extra.
		String singletonKey = toString();
		try {
			Intent intent = new Intent(adapter.activity, WeatherWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			SendClickSingleton.getCache().put(singletonKey, adapter);
			bundle.putString("sendClickSingleton", singletonKey);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		} catch (Exception e) {
			// If the in-app page can't start, the cached adapter is removed, the URL goes to a
			// generic VIEW intent, and the click is reported here; a second failure is only
			// logged.
			try {
				SendClickSingleton.getCache().remove(singletonKey);
				Intent it = new Intent();
				it.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				it.setData(content_url);
				adapter.activity.startActivity(it);
				adapter.reportClick();
			} catch (Exception ex) {
				L.e("AdsMOGO SDK", "AdSame open err:" + e);
			}
		}
		return true;
	}

}
