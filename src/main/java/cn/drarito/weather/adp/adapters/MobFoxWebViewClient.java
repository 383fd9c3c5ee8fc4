/*
 * Web view client for a banner ad. A finished page reports success with the adapter's web view.
 * Any navigation from the page becomes a click on the parsed response's click URL, not the URL the
 * page asked for. The click type picks the route. A type ending in "inapp" opens WeatherWebView,
 * with the adapter cached in SendClickSingleton and a fallback to ACTION_VIEW. Any other type goes
 * straight to ACTION_VIEW. Both ACTION_VIEW paths call reportClick().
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

//MobFoxWebView客户端接口实现
final class MobFoxWebViewClient extends WebViewClient {

	private MobFoxBannerApiAdapter adapter;

	private MobFoxWebViewClient(MobFoxBannerApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	MobFoxWebViewClient(MobFoxBannerApiAdapter adapter, byte dummy) {
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adapter.sendResult(true,adapter.webView);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (adapter.activity == null) {
			return true;
		}
		// Without a parsed response or a click URL there is nothing to open. Returning true still
		// stops the web view from following the link.
		if (adapter.response == null) {
			return true;
		}
		if (TextUtils.isEmpty(adapter.response.getClickurl())) {
			return true;
		}
		// Matches any click type ending in "inapp", so both "inapp" and "open_inapp" take the
		// in-app route.
		if (adapter.response.getClicktype().endsWith("inapp")) {
			SendClickSingleton.getInstance();
			// This client's toString() keys the cache entry and is passed in the extras with the
			// click URL.
			String data = super.toString();
			try {
				Intent intent = new Intent(adapter.activity, WeatherWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", adapter.response.getClickurl());
				SendClickSingleton.getCache().put(data, adapter);
				bundle.putString("sendClickSingleton", data);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			} catch (Exception e) {
				SendClickSingleton.getCache().remove(data);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(adapter.response.getClickurl());
				intent.setData(content_url);
				adapter.activity.startActivity(intent);
				adapter.reportClick();
			}
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(adapter.response.getClickurl());
			intent.setData(content_url);
			adapter.activity.startActivity(intent);
			adapter.reportClick();
		}
		return true;
	}
}
