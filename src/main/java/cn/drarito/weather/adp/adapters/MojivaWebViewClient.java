/*
 * Web view client for the adapter's HTML ad. A finished page load reports success with the
 * adapter's webView, and link navigation becomes a click. A clicked URL first opens in
 * WeatherWebView, with the adapter cached in SendClickSingleton under this client's toString()
 * key. If that launch throws, the cache entry is dropped, the URL goes to a system VIEW intent,
 * and the click is reported directly.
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

final class MojivaWebViewClient extends WebViewClient {

	private MojivaAdapter adapter;

	private MojivaWebViewClient(MojivaAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * The byte flag is ignored and only selects this package-visible constructor over the private
	 * one.
	 */
	MojivaWebViewClient(MojivaAdapter adapter, byte flag){
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		adapter.finishRequest(true, adapter.webView);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true on every path keeps the web view itself from loading any clicked link.
		if(adapter.activity != null &&!TextUtils.isEmpty(url)){
		
			SendClickSingleton.getInstance();
			// This client's toString() is the cache key, so the cached adapter can be found again
			// from the string placed in the bundle.
			String sendClickInstance = toString();
		try {
						Intent intent1 = new Intent(adapter.activity, WeatherWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", url);
						SendClickSingleton.getCache().put(sendClickInstance, adapter);
						bundle.putString("sendClickSingleton", sendClickInstance);
						intent1.putExtras(bundle);
						adapter.activity.startActivity(intent1);
			} catch (Exception e) {
				try {
					// Removing the key undoes the put, so no adapter stays cached when the in-app
					// page did not open.
					SendClickSingleton.getCache().remove(sendClickInstance);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e2) {
					L.e("AdsMOGO SDK", "mojiva open err:"+e2);
				}
			}
		}
		return true;
	}
}
