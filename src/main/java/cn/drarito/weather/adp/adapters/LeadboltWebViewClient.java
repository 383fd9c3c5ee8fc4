/*
 * Web view client for the ad page. When a page finishes, it reports success with the adapter's web
 * view, and it turns each link the page tries to open into a click. A click first opens the link
 * in WeatherWebView, registering the adapter in SendClickSingleton's cache. If that launch throws,
 * the cache entry is removed, the link goes to an ACTION_VIEW intent, and the click is reported
 * directly.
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

//LeadboltWebView客户端的事件监听函数
final class LeadboltWebViewClient extends WebViewClient {

	private LeadboltAdapter adapter;

	private LeadboltWebViewClient(LeadboltAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Package-visible constructor; the byte argument is ignored.
	 */
	LeadboltWebViewClient(LeadboltAdapter adapter, byte dummy) {
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adapter.sendResult(true, adapter.webView);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true here and below stops the web view from loading the link itself, so a
		// missing activity or an empty url simply drops the click.
		if (adapter.activity == null) {
			return true;
		}
		if (TextUtils.isEmpty(url)) {
			return true;
		}
		SendClickSingleton.getInstance();
		// The client's own toString() value is the cache key, and the same key is passed in the
		// extras next to the link.
		String data = super.toString();
		try {
			Intent intent = new Intent(adapter.activity, WeatherWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			SendClickSingleton.getCache().put(data, adapter);
			bundle.putString("sendClickSingleton", data);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		} catch (Exception e) {
			try {
				SendClickSingleton.getCache().remove(data);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				adapter.activity.startActivity(intent);
				adapter.reportClick();
			} catch (Exception e2) {
				// Logs the first launch error, not the fallback one.
				L.e("AdsMOGO SDK", "Leadbolt open err:"+e);
			}
		}
		return true;
	}
}
