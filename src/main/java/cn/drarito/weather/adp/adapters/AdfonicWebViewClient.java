/*
 * Intercepts link navigation in the ad's WebView. Each click stores the adapter in
 * SendClickSingleton's cache and opens the URL in WeatherWebView, passing the cache key. If that
 * launch fails, it falls back to a system VIEW intent and reports the click at once. A finished
 * page tells the adapter the ad succeeded with that WebView.
 */
package cn.drarito.weather.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;
import cn.drarito.weather.util.L;

/**
 * adfonic 的  WebViewClient 控件，监听 WebView 操作
 * 
 */
final class AdfonicWebViewClient extends WebViewClient {
	private AXdXfXoXnXiXcAdapter adapter = null;

	private AdfonicWebViewClient(AXdXfXoXnXiXcAdapter adapter) {
		this.adapter = adapter;
	}

	AdfonicWebViewClient(AXdXfXoXnXiXcAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (this.adapter.activity == null) {
			L.d("AdsMOGO SDK", "adfonic click error context is null");
			return true;
		}else{
			SendClickSingleton.getInstance();
			// The key is this client's toString, so repeated clicks reuse the same key and
			// overwrite the earlier cache entry.
			String key = toString();
			try {
				SendClickSingleton.getCache().put(key, this.adapter);
				Intent intent2 = new Intent(this.adapter.activity,WeatherWebView.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("link", url);
				bundle2.putString("sendClickSingleton", key);
				intent2.putExtras(bundle2);
				this.adapter.activity.startActivity(intent2);
			} catch (Exception e) {
				// The entry is removed because WeatherWebView never opened to use it. The click is
				// then reported here, right after the browser fallback.
				SendClickSingleton.getCache().remove(key);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				this.adapter.activity.startActivity(intent);
				this.adapter.reportClick();
			}
		}
		 
		// Returning true keeps the WebView from navigating itself, including the case where there
		// is no activity.
		return true;
	}

	@Override
	public void onPageFinished(WebView mWebView, String url) {
		super.onPageFinished(mWebView, url);
		this.adapter.notifyResult(true,mWebView);
	}
}
