package cn.drarito.weather.adview;

import java.util.TimerTask;

/**
 * Timer task that tells the web view its page is complete.
 */
final class WebViewTimeoutTask extends TimerTask {

	private WeatherWebView webView;

	/**
	 * @param webView  the WeatherWebView instance
	 */
	WebViewTimeoutTask(WeatherWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void run() {
		// This runs on the Timer thread, not the UI thread.
		webView.notifyPageComplete();
	}
}
