/*
 * Web view client for the interstitial page. Each link the page opens is treated as a click. The
 * activity comes from the config's weak reference, and the link is dropped when the activity is
 * gone. A click opens WeatherWebView with the link, and the adapter is stored in
 * SendClickSingleton's cache under this client's toString(). If that launch throws, the entry is
 * removed, the link goes to an ACTION_VIEW intent, and the click is reported here.
 */
package cn.drarito.weather.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.adview.WeatherWebView;
import cn.drarito.weather.controller.SendClickSingleton;

import java.lang.ref.WeakReference;

final class LmMobInterstitialWebViewClient extends WebViewClient {

	private LXmXMXoXbInterstitialAPIAdapter adapter;

	private LmMobInterstitialWebViewClient(LXmXMXoXbInterstitialAPIAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Package-visible constructor; the byte argument is ignored.
	 */
	LmMobInterstitialWebViewClient(LXmXMXoXbInterstitialAPIAdapter adapter, byte dummy) {
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Only ad type 128 reports the request successful when the page finishes.
		if (adapter.configCenter.getAdType() == 128) {
			adapter.sendInterstitialRequestResult(true);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the web view from loading the link itself, both when the activity
		// is missing and after a click is handled.
		WeakReference<Activity> wFather = adapter.configInterface.getActivityReference();
		if (wFather == null) {
			return true;
		}
		Activity father = wFather.get();
		if (father == null) {
			return true;
		}
		if (father == null) {
			return true;
		}
		SendClickSingleton.getInstance();
		// This client's toString() is the cache key and travels in the extras next to the link.
		String data = super.toString();
		try {
			Intent intent = new Intent(father, WeatherWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			SendClickSingleton.getCache().put(data, adapter);
			bundle.putString("sendClickSingleton", data);
			intent.putExtras(bundle);
			father.startActivity(intent);
		} catch (Exception e) {
			// Removing the key first means a failed in-app launch leaves no adapter entry behind
			// in the cache.
			SendClickSingleton.getCache().remove(data);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			father.startActivity(intent);
			adapter.reportClick();
		}
		return true;
	}
}
