/*
 * Handles touches on the browser toolbar's image buttons. On press it swaps in the pressed
 * background. On release it restores the normal background and dispatches on the view id to back,
 * forward, reload, share, stop or close. Each navigation action is applied to whichever of
 * WeatherWebView's two web views, webView and adWebView, is non-null.
 */
package cn.drarito.weather.adview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.drarito.weather.splash.WeatherSplash;

final class ButtonTouchListener implements View.OnTouchListener {

	private WeatherWebView webView;

	public ButtonTouchListener(WeatherWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((ImageView)v).setBackgroundDrawable(webView.barPressedBackground);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			((ImageView)v).setBackgroundDrawable(webView.barBackground);

			// With neither web view present, a release only resets the background and does nothing
			// else.
			if (webView.webView == null && webView.adWebView == null) {
				return true;
			}
			// Ids 1 to 6 select back, forward, reload, share, close and stop; any other id does
			// nothing.
			int id = v.getId();
			if (id == 1) {
				if (webView.webView != null) {
					webView.webView.goBack();
				}
				if (webView.adWebView != null) {
					webView.adWebView.goBack();
				}
			} else if (id == 2) {
				if (webView.webView != null) {
					webView.webView.goForward();
				}
				if (webView.adWebView != null) {
					webView.adWebView.goForward();
				}
			} else if (id == 4) {
				webView.shareLink();
			} else if (id == 3) {
				if (webView.webView != null) {
					webView.webView.reload();
				}
				if (webView.adWebView != null) {
					webView.adWebView.reload();
				}
			} else if (id == 6) {
				if (webView.webView != null) {
					webView.webView.stopLoading();
					webView.refreshBarButtons();
				}
				if (webView.adWebView != null) {
					webView.adWebView.stopLoading();
					webView.refreshAdBarButtons();
				}
			} else if (id == 5) {
				// The splash listener is told of the close only when this browser was opened for a
				// splash ad.
				if (WeatherSplash.splashListener != null
						&& webView.isSplash) {
					WeatherSplash.splashListener.onSplashClose();
				}
				webView.closeWeatherWebView();
			}
		}
		// Returning true consumes every event, so the ImageView never sees a click of its own.
		return true;	
	}
}
