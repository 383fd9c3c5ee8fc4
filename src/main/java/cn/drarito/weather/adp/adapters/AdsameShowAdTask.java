/*
 * Builds and loads the AdSame banner WebView from the click and image URLs the adapter has already
 * parsed. It assigns adapter.webView, so it runs on the thread of the handler it is posted to. The
 * page is one link around a 320x50 image whose onload and onerror call back through the JavaScript
 * interface.
 */
package cn.drarito.weather.adp.adapters;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.drarito.weather.util.L;

/**
 * 展示的线程任务
 * 
 * 
 */
final class AdsameShowAdTask implements Runnable {

	private AdsameApiAdapter adapter;

	private AdsameShowAdTask(AdsameApiAdapter adapter) {

		this.adapter = adapter;
	}

	AdsameShowAdTask(AdsameApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public void run() {
		// With no activity nothing is built and no result is reported.
		if (adapter.activity != null) {

			L.i("AdsMOGO SDK", "AdSame API display Ad");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.setBackgroundColor(2);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			// The bridge is only added when both the device and the app's target SDK are API 17 or
			// higher; otherwise the image callbacks in the page have no "javaScriptInterface"
			// object to call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
					&& adapter.activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				adapter.webView.addJavascriptInterface(new AdsameApiAdapter.MyJavaScriptInterface(
						adapter), "javaScriptInterface");
			}
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			adapter.webView.setWebViewClient(new AdsameWebViewClient(adapter, (byte) 0));

			String data = String
					.format("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><a href='%s'><img onerror=\"window.javaScriptInterface.imageOnError();\" onload=\"window.javaScriptInterface.imageOnload();\" width='%s' height='%s' src='%s'></img></a>",
							htmlAttr(adapter.clickUrl), 320, 50, htmlAttr(adapter.imgUrl));
			adapter.webView.loadDataWithBaseURL(null, data, "text/html",
					"UTF-8", null);
		}
	}

	/**
	 * Escapes a value for an HTML attribute, and null becomes an empty string so the format never
	 * prints "null".
	 */
	private static String htmlAttr(String value) {
		return value == null ? "" : TextUtils.htmlEncode(value);
	}
}
