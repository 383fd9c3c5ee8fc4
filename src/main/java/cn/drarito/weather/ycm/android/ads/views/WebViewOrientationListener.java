package cn.drarito.weather.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Ignores the angle and notifies the web view only when the configuration orientation really
 * changes.
 */
final class WebViewOrientationListener extends OrientationEventListener{
	private AdWebView webView;
	
	WebViewOrientationListener(AdWebView webView, Context context) {
		super(context);
		this.webView = webView;
	}

	// The callback function that is called when an orientation change is
	// detected.
	@Override
	public final void onOrientationChanged(int orientation) {
		int currentOrientation = webView.context.getResources().getConfiguration().orientation;
		if(currentOrientation != webView.lastOrientation){
			// The last value is stored before notifying, so each change is reported once.
			synchronized (this) {
				// Notify when the orientation changes.
				webView.lastOrientation = currentOrientation;
				webView.onOrientationChange(currentOrientation);
			}
		}
	}
}
