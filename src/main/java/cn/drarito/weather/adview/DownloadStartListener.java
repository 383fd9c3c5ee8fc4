/*
 * Passes a download started from the page to UpdateService. The intent carries the page title, the
 * file URL, the install-prompt flag and, when present, the tracking URLs and package name. The
 * browser activity is then closed.
 */
package cn.drarito.weather.adview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.splash.WeatherSplash;

final class DownloadStartListener implements DownloadListener {

	private WeatherWebView webView;

	DownloadStartListener(WeatherWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(webView, UpdateService.class);
		intent.putExtra("mogo_title", webView.title);
		intent.putExtra("mogo_link", url);
		intent.putExtra("promptInstall", webView.promptInstall);
		// The four fields are added together as soon as any one of them is non-empty, so the
		// service may receive some of them as null.
		if (!TextUtils.isEmpty(webView.downloadUrl) || !TextUtils.isEmpty(webView.installUrl) || !TextUtils.isEmpty(webView.retryUrl) || !TextUtils.isEmpty(webView.packageName)) {
			intent.putExtra("durl", webView.downloadUrl);
			intent.putExtra("iurl", webView.installUrl);
			intent.putExtra("rurl", webView.retryUrl);
			intent.putExtra("pkg", webView.packageName);
		}
		webView.startService(intent);
		if (WeatherSplash.splashListener != null && webView.isSplash) {
			WeatherSplash.splashListener.onSplashClose();
		}
		// The browser finishes right after the service starts; before that, a splash listener is
		// notified when this is a splash ad.
		webView.finish();
	}

}
