/*
 * Touch listener that calls AXdXwXoApiAdapter.handleClick on each ACTION_DOWN in the ad WebView.
 */
package cn.drarito.weather.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
	private WebViewLoadTask owner;

	WebViewTouchListener(WebViewLoadTask webViewLoadTask) {
		this.owner = webViewLoadTask;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AXdXwXoApiAdapter.handleClick(this.owner.adapter);
			break;
		}
		// Returning false leaves the event to the WebView, so its normal touch handling still runs
		// after the click is recorded.
		return false;
	}
}
