/*
 * Web view client for the banner page of LXmXMXoXbAPIAdapter. When the configured ad type is 2, a
 * finished page notifies the adapter of success with the web view. Each link the page opens is
 * handled as a click. It first tries WeatherWebView, with the adapter held in SendClickSingleton's
 * cache. Otherwise it uses an ACTION_VIEW intent followed by onAdClicked().
 */
package cn.drarito.weather.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;

final class LmMobWebViewClient extends WebViewClient {

	private LXmXMXoXbAPIAdapter adapter;

	private LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter, byte dummy) {
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (adapter.configCenter.getAdType() == 2) {
			adapter.notifyResult(true, view);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Without an activity nothing can be launched, so the link is consumed and dropped.
		if (adapter.activity == null) {
			return true;
		}
		SendClickSingleton.getInstance();
		// This client's toString() is the cache key and is passed with the link in the extras.
		String data = super.toString();
		try {
			Intent intent = new Intent(adapter.activity,
					WeatherWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			SendClickSingleton.getCache().put(data, adapter);
			bundle.putString("sendClickSingleton", data);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		} catch (Exception e) {
			// On launch failure the cache entry is removed before the fallback, and the click is
			// reported on this path.
			SendClickSingleton.getCache().remove(data);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			adapter.activity.startActivity(intent);
			adapter.onAdClicked();
		}
		return true;
	}
}
