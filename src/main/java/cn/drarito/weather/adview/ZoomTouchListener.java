/*
 * Enables zoom and the built-in zoom controls on adWebView only while more than one pointer is
 * down, and disables them on any single-pointer event. Returning false lets the web view handle
 * the touch as usual.
 */
package cn.drarito.weather.adview;

import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener{
	
	private WeatherWebView webView;

	ZoomTouchListener(WeatherWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getPointerCount() > 1) {
			webView.adWebView.getSettings().setSupportZoom(true);
			webView.adWebView.getSettings().setBuiltInZoomControls(true);
		} else {
			webView.adWebView.getSettings().setSupportZoom(false);
			webView.adWebView.getSettings().setBuiltInZoomControls(false);
		}
		return false;
	}
}
