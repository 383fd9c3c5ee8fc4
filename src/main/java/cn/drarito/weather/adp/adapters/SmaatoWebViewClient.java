/*
 * Web view client whose navigation URLs double as callbacks from the loaded ad page. A fail
 * callback reports failure. An onload callback reports success once it carries a width and height
 * both above 1. Any other URL is handled as a click. A click first opens WeatherWebView with the
 * adapter cached in SendClickSingleton; otherwise it uses an ACTION_VIEW intent plus
 * reportClick().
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

//SxmWebView客户端接口实现类
final class SmaatoWebViewClient extends WebViewClient {

	private SXmXaXaXtXoAdapter adapter;

	private SmaatoWebViewClient(SXmXaXaXtXoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	SmaatoWebViewClient(SXmXaXaXtXoAdapter adapter, byte dummy) {
		this(adapter);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This is a prefix match, so any parameters after action=fail are ignored.
		if (url.startsWith("adsmogo://adsmogo.maato.com/?action=fail")) {
			adapter.finishRequest(false, view);
		} else if (url
				.startsWith("adsmogo://adsmogo.maato.com/?action=onload")) {
			try {
				// Example: a callback ending in ?action=onload&width=320&height=50 splits into
				// three pieces. The first piece has no width or height key; then width becomes 320
				// and height 50, so success is reported.
				String[] urlInfos = url.split("&");
				int width = 0;
				int height = 0;
				for (int i = 0; i < urlInfos.length; i++) {
					// A piece without '=' makes kvStrings[1] throw, and a non-numeric size makes
					// parseInt throw; both end in the catch as a failure.
					String[] kvStrings = urlInfos[i].split("=");
					if (kvStrings[0].equals("width")) {
						width = Integer.parseInt(kvStrings[1]);
					} else if (kvStrings[0].equals("height")) {
						height = Integer.parseInt(kvStrings[1]);
					}
				}
				L.d("AdsMOGO SDK",
						"smaato loading img width*height :" + width + "*"
								+ height);
				// Both sizes must exceed 1; a size of 1 or less, or a missing size, sends no
				// result from this callback.
				if ((width > 1) && (height > 1)) {
					L.d("AdsMOGO SDK",
							"smaato success width*height :" + width + "*"
									+ height);
					adapter.finishRequest(true,view);
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "smaato error "+e.getMessage());
				adapter.finishRequest(false,view);
			}
		} else {
			// Click path: returning true at the end keeps the web view from loading the link
			// itself.
			if (adapter.activity == null) {
				return true;
			}
			SendClickSingleton.getInstance();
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
				SendClickSingleton.getCache().remove(data);
				Intent intent = new Intent();   
				intent.setAction("android.intent.action.VIEW");   
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				adapter.activity.startActivity(intent);
				adapter.reportClick();
			}
		}
		return true;
	}
}
