/*
 * Drives an AdWebView through page-load events and link clicks. When a page finishes and the view
 * supports MRAID, it pushes placement type, device features, screen and max size, default expand
 * properties and the view's on-screen position into the view's mraidInterface. It then sets the
 * state and fires the ready and viewable events, in that order. On the first finish only, it then
 * notifies the two load listeners and sets isLoaded. Every link load is intercepted: mailto, sms
 * and tel links start system activities through the view's context, and any other scheme, or any
 * failure while handling one, is loaded back into the same WebView.
 */
package cn.drarito.weather.ycm.android.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.ycm.android.ads.util.EnumUtil;
import cn.drarito.weather.ycm.android.ads.util.LogUtil;

import java.net.URLDecoder;

final class AdWebViewClient extends WebViewClient {
	/**
	 * The listeners in this package share this view and read and write its fields (supportMraid,
	 * mraidInterface, metrics, the expand values, the load listeners, isLoaded) directly.
	 */
	private AdWebView webView;

	AdWebViewClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// MraidInterface监听web页面加载情况
		if (webView.supportMraid) {

			// Placement type and device features are set before getDeviceFeatures is queried on
			// the lines below.
			webView.mraidInterface.setPlacementType(webView.adPlacementType);

			webView.mraidInterface.setDeviceFeatures();

			if (webView.mraidInterface.getDeviceFeatures().isSupported(EnumUtil.FEATURES.inlineVideo)) {
				if (webView.context instanceof Activity) {
					Activity activity = (Activity) webView.context;
					// Hardware acceleration is turned on for the whole activity window when inline
					// video is supported; a non-activity context has no window to change, so only
					// a log line is written.
					activity.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				} else {
					LogUtil.addLog("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");
				}
			}

			// r stays all zero unless the context is an activity, so the top of the visible
			// display frame is subtracted only then; e.g. heightPixels 1920 with r.top 72 gives
			// screenHeight 1848.
			Rect r = new Rect();
			if (webView.context instanceof Activity) {
				Activity activity = (Activity) webView.context;
				Window w = activity.getWindow();
				w.getDecorView().getWindowVisibleDisplayFrame(r);
			}
			int screenWidth = webView.metrics.widthPixels;
			int screenHeight = webView.metrics.heightPixels - r.top;

			// The stored expand values are used only when all three are set; otherwise the
			// computed screen size, with custom close "false", becomes the default.
			if (webView.expandWidth != null && webView.expandHeight != null && webView.expandUseCustomClose != null) {
				webView.mraidInterface.setDefaultExpandProperties(Integer.valueOf(webView.expandWidth), Integer.valueOf(webView.expandHeight), webView.expandUseCustomClose);
			} else {
				webView.mraidInterface.setDefaultExpandProperties(screenWidth, screenHeight, "false");
			}

			// Screen size and max size are given the same computed area.
			webView.mraidInterface.setScreenSize(screenWidth, screenHeight);
			webView.mraidInterface.setMaxSize(screenWidth, screenHeight);

			int width = webView.getWidth();
			int height = webView.getHeight();
			// getLocationOnScreen fills loc1 with the view's left and top in screen pixels;
			// together with the view's current width and height these become both the default and
			// the current position.
			int[] loc1 = { 0, 0 };

			webView.getLocationOnScreen(loc1);
			int left = loc1[0];
			int top = loc1[1];

			webView.mraidInterface.setDefaultPosition(left, top, width, height);
			webView.mraidInterface.setCurrentPosition(left, top, width, height);

			// The starting state depends only on whether otherWebLoadedListener is set: null gives
			// DEFAULT, non-null gives expanded.
			if (webView.otherWebLoadedListener == null) {// 此时还没有准备好才这样设置
				webView.mraidInterface
						.setState(EnumUtil.STATES.DEFAULT);
			} else {// 准备好了之后直接设置为expanded
				webView.mraidInterface
						.setState(EnumUtil.STATES.expanded);
			}

			// Ready fires only after size, position and state are set, so page scripts reacting to
			// it see the full values; the viewable flag and its change event follow.
			webView.mraidInterface.fireReadyEvent();
			webView.mraidInterface.setViewable(true);
			webView.mraidInterface.fireViewableChangeEvent(true);
		}

		// onPageFinished can run again for later pages in the same view, and isLoaded keeps the
		// listeners from being called again; because the flag is set after they run, an exception
		// from one leaves it false and the next finished page calls them again.
		if (!webView.isLoaded) {// 只有第一次才调用
			if (webView.mAdWebLoadedListener != null) {
				webView.mAdWebLoadedListener.onWebViewLoadFinished();
			}
			if (webView.otherWebLoadedListener != null) {
				webView.otherWebLoadedListener.onWebViewLoadFinished();
			}
			webView.isLoaded = true;
			
		}
		
		 LogUtil.addLog("Banner webview onPageFinish");
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.addLog("onPageStarted issupportMraid = " + webView.supportMraid);
	}

	// 在您希望WebView仍然处理WebView不能理解的链接(例如mail, sms)，
	// 而不是加载到WebView的那种特定情况,可以在此处实现。
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any exception in the branches, such as a null scheme for a relative URL or no activity
		// to handle an intent, falls back to loading the URL in the view.
		try {
			// Only the sms body is decoded, so encoded characters in it arrive as plain text.
			Uri uri = Uri.parse(url);
			if (uri.getScheme().equalsIgnoreCase("mailto")) {
				// MailTo splits out to, subject, cc and body; cc is split on commas into an array
				// and stays null when absent.
				MailTo mt = MailTo.parse(url);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
				i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : mt.getCc().split(","));
				i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
				webView.context.startActivity(i);
			} else if (uri.getScheme().equalsIgnoreCase("sms")) {
				try {// 某些Uir无法被直接解析，需要手动设置Intent的uri
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setType("vnd.android-dir/mms-sms");
					String address = "", body = "";// 号码和内容
					if (url.indexOf("?") > 0) {// sms:110?body=XXX
						// The number runs from index 4, just after the four characters of "sms:",
						// up to the first question mark; e.g. sms:123?body=a%20b gives address
						// 123, and the text after the first "=" decodes to body "a b".
						address = url.substring(4, url.indexOf("?"));
					} else {
						address = url.substring(4);
					}
					if (url.indexOf("=") > 0) {// sms:110?body=XXX
						body = URLDecoder.decode(url.substring(url.indexOf("=") + 1), "UTF-8");
					}
					sendIntent.putExtra("address", address);
					sendIntent.putExtra("sms_body", body);
					webView.context.startActivity(sendIntent);
				} catch (Exception e) {
					// 如果没有短信的服务
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK lets this fallback start even when the context is not an activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.context.startActivity(i);
				}
			} else if (uri.getScheme().equalsIgnoreCase("tel")) {
				// DIAL only opens the dialer with the number filled in; it does not place the
				// call.
				Intent i = new Intent("android.intent.action.DIAL");
				i.setData(uri);
				webView.context.startActivity(i);
			} else {
				view.loadUrl(url);
			}
		} catch (Exception e) {
			view.loadUrl(url);
		}
		// Returning true tells the WebView the URL was handled here; the else branch loads it
		// explicitly, so ordinary links still navigate in this view.
		return true;
	}
}
