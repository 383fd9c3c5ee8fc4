// Stand-in for the rich-media SDK's WeatherRMWebView (not in the first commit): a WebView that
// shows the ad's HTML as plain web content, hosts the mriad controllers as JS bridges, injects the
// init state when the page has loaded and reports success, failure and link taps to its listener.
package cn.drarito.weather.mriad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.mriad.controller.WeatherUtilityController;

public class WeatherRMWebView extends WebView {

	public enum ViewState {
		DEFAULT, RESIZED, EXPANDED, HIDDEN
	}

	public interface WeatherRmViewListener {
		void onAdStart();

		void onAdStop();

		void onAdSucceed();

		void onAdFailure();

		boolean onDefaultClose();

		boolean onExpand();

		boolean onExpandClose();

		boolean onResize();

		boolean onResizeClose();

		void handleRequest(String url);
	}

	private final WeatherRmViewListener listener;
	private final boolean inline;
	private final WeatherUtilityController utilityController;
	private ViewState viewState = ViewState.DEFAULT;
	private boolean useCustomClose;
	private boolean adReady;
	private boolean failed;

	public WeatherRMWebView(Activity activity, WeatherRmViewListener listener, boolean inline) {
		super(activity);
		this.listener = listener;
		this.inline = inline;
		getSettings().setJavaScriptEnabled(true);
		utilityController = new WeatherUtilityController(this, activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(utilityController, "ADSMOGOUtilityControllerBridge");
		}
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				WeatherRMWebView.this.listener.onAdStart();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (failed) {
					return;
				}
				utilityController.init(getResources().getDisplayMetrics().density,
						WeatherRMWebView.this.inline ? "inline" : "interstitial", WeatherRMWebView.this.inline);
				onRmAndAdRead(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				failed = true;
				WeatherRMWebView.this.listener.onAdFailure();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WeatherRMWebView.this.listener.handleRequest(url);
				return true;
			}
		});
	}

	/** The ad and its bridge are ready: reported to the listener once. */
	public void onRmAndAdRead(boolean ready) {
		if (ready && !adReady) {
			adReady = true;
			listener.onAdSucceed();
		}
	}

	public void injectJavaScript(String js) {
		if (js != null) {
			loadUrl("javascript:" + js);
		}
	}

	public void raiseError(String message, String action) {
		injectJavaScript("window.mogoview.fireErrorEvent(\"" + message + "\", \"" + action + "\");");
	}

	public void onShowFull() {
		utilityController.onShowFull();
	}

	/** Closing the full-screen ad returns the view to its default state and stops the bridges. */
	public void onCloseFull() {
		switch (ViewStateSwitchMap.$SwitchMap$cn$itv$weather$mriad$view$WeatherRMWebView$ViewState[viewState.ordinal()]) {
		case 1:
			listener.onResizeClose();
			break;
		case 2:
			listener.onExpandClose();
			break;
		default:
			listener.onDefaultClose();
			break;
		}
		viewState = ViewState.DEFAULT;
		utilityController.stopAllListeners();
		listener.onAdStop();
	}

	public boolean getUseCustomClose() {
		return useCustomClose;
	}
}
