/*
 * Handles clicks and page loads for APIAdapter's WebView. Every link navigation is intercepted and
 * routed by the ad's link type: 8 and 7 send a SENDTO intent, 6 views the link, 5 and 4 play it as
 * audio or video, 3 opens the dialer, 2 downloads an APK or opens the link, and any other type
 * opens the URL that was clicked. Every type except the default uses the ad's link_Url rather than
 * the clicked URL. A finished page notifies the adapter of success and schedules a count report of
 * type "1".
 */
package cn.drarito.weather.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.util.L;

import java.util.concurrent.TimeUnit;

/**
 * API广告的WebView Click监听
 */
final class LinkWebViewClient extends WebViewClient {

	private APIAdapter adapter;

	private LinkWebViewClient(APIAdapter adapter) {
		this.adapter = adapter;
	}

	LinkWebViewClient(APIAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// With no activity nothing can be launched; returning true still blocks the WebView's own
		// navigation.
		if (adapter.activity == null) {
			return true;
		}
		switch (this.adapter.adData.getLink_Type()) {
		case 8:
			try {
				Uri uri9 = Uri.parse(this.adapter.adData.link_Url);
				Intent localIntent9 = new Intent("android.intent.action.SENDTO",
						uri9);
				this.adapter.activity.startActivity(localIntent9);
				this.adapter.reportClick();
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "API send mail err:" + e);
			}
			break;
		case 7:
			try {
				Uri uri8 = Uri.parse(this.adapter.adData.link_Url);
				Intent localIntent8 = new Intent("android.intent.action.SENDTO",
						uri8);
				this.adapter.activity.startActivity(localIntent8);
				this.adapter.reportClick();
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "API send message err:" + e);
			}
			break;
		case 6:
			try {
				Uri uri7 = Uri.parse(this.adapter.adData.link_Url);
				Intent localIntent7 = new Intent("android.intent.action.VIEW",
						uri7);
				this.adapter.activity.startActivity(localIntent7);
				this.adapter.reportClick();
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "API open map err:" + e);
			}
			break;
		case 5:
			try {
				Intent localIntent6 = new Intent("android.intent.action.VIEW",
						Uri.parse(this.adapter.adData.link_Url));
				localIntent6.addFlags(268435456);
				localIntent6.setDataAndType(
						Uri.parse(this.adapter.adData.link_Url), "audio/*");
				this.adapter.activity.startActivity(localIntent6);
				this.adapter.reportClick();
			} catch (Exception e5) {
				L.w("AdsMOGO SDK", "API play audio err:" + e5);
			}
			break;
		case 4:
			try {
				Intent localIntent4 = new Intent("android.intent.action.VIEW",
						Uri.parse(this.adapter.adData.link_Url));
				localIntent4.addFlags(268435456);
				localIntent4.setDataAndType(
						Uri.parse(this.adapter.adData.link_Url), "video/*");
				this.adapter.activity.startActivity(localIntent4);
				this.adapter.reportClick();
			} catch (Exception e4) {
				L.w("AdsMOGO SDK", "API play video err:" + e4);
			}
			break;
		case 3:
			try {
				String str = this.adapter.adData.link_Url;
				if (this.adapter.adData.link_Url.startsWith("tel")) {
					str = this.adapter.adData.link_Url.replace("/", "");
				}
				try {
					Intent locatintent3 = new Intent("android.intent.action.DIAL",
							Uri.parse(str));
					this.adapter.activity.startActivity(locatintent3);
					this.adapter.reportClick();
				} catch (Exception localException7) {
					L.e("AdsMOGO SDK", "can't call");
				}
			} catch (Exception e3) {
				L.w("AdsMOGO SDK", "API open call err:" + e3);
			}
			break;
		case 2:
			// The extension check ignores case, so both "app.APK" and "app.apk" go to
			// UpdateService; any other link is opened through openLink.
			if (this.adapter.adData.link_Url.toLowerCase().endsWith(".apk")) {
				try {
					Intent intent2 = new Intent(this.adapter.activity,
							UpdateService.class);
					intent2.putExtra("mogo_title", "APK");
					intent2.putExtra("mogo_link", this.adapter.adData.link_Url);
					this.adapter.activity.startService(intent2);
					this.adapter.reportClick();
				} catch (Exception e2) {
					// If the download service cannot be started, the link is opened instead of
					// being downloaded.
					APIAdapter.openLink(adapter, this.adapter.activity,
							this.adapter.adData.link_Url);
				}
			} else {
				APIAdapter.openLink(adapter, this.adapter.activity,
						this.adapter.adData.link_Url);
			}
			break;
		// Types 0 and 1 and any unknown type use the URL the WebView tried to load, not link_Url.
		case 0:
		case 1:
		default:
			APIAdapter.openLink(adapter, this.adapter.activity, url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView mWebView, String url) {
		super.onPageFinished(mWebView, url);
		APIAdapter.notifyRequestResult(this.adapter, true, mWebView);
		// A zero delay runs the count report as soon as the executor has a free thread. It carries
		// the adapter's session ID and the ad's id.
		APIAdapter.executor.schedule(new ApiCountRunnable("1",
				this.adapter.sessionId, this.adapter.adData.id), 0L,
				TimeUnit.MILLISECONDS);
	}
}
