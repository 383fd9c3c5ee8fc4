/*
 * Posts an empty message 0 to the web view's messageHandler from a separate thread, or does
 * nothing when the handler is null.
 */
package cn.drarito.weather.adview;

final class MessageSendThread extends Thread {

	private WeatherWebView webView;

	MessageSendThread(WeatherWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		if (webView.messageHandler != null) {
			webView.messageHandler.sendEmptyMessage(0);
		}
	}
}
