package cn.drarito.weather.adview;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for WeatherWebView messages: 0 runs the view setup, 1 and 2 load
 * sensor support and SDK info into the ad web view.
 */
final class WebViewHandler extends Handler {

	private WeatherWebView webView;

	/**
	 * @param webView  the WeatherWebView instance
	 */
	WebViewHandler(WeatherWebView webView) {
		// The no-argument Handler binds to the looper of the thread that constructs it.
		super();
		this.webView = webView;
	}

	@Override
	public final void handleMessage(Message message) {
		// Codes other than 0, 1 and 2 are ignored. Messages 1 and 2 do nothing while adWebView is
		// null.
		if (message.what == 0) {
			webView.setupBottomBar();
		} else if (message.what == 1) {
			if (webView.adWebView != null) {
				webView.adWebView.loadSupportSensor();
			}
		} else if (message.what == 2) {
			if (webView.adWebView != null) {
				webView.adWebView.loadSdkInfo();
			}
		}
	}
}
