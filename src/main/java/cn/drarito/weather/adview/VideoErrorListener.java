/*
 * Handles a failed interstitial video playback on its WeatherWebView. It reports a failed send to
 * the adapter registered under the view's sendCount key, hides the loading text, close button and
 * video view, and finishes the view. It then deletes the downloaded file on a separate
 * VideoFileDeleter thread.
 */
package cn.drarito.weather.adview;

import android.media.MediaPlayer;
import android.view.View;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.itl.VideoSendCount;
import cn.drarito.weather.util.L;

import java.util.HashMap;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final WeatherWebView webView;

	VideoErrorListener(WeatherWebView weatherWebView) {
		super();
		webView = weatherWebView;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		L.e("Weather SDK", what + "   " + extra);
		L.e("Weather SDK", "Can not play video");
		VideoSendCount.getInstance();
		HashMap map = VideoSendCount.getCounts();
		// The shared map may be null or may lack this view's key, and a null adapter entry is
		// skipped too.
		if (map != null && map.containsKey(this.webView.sendCount)) {
			WeatherAdapter adapter = (WeatherAdapter) map.get(this.webView.sendCount);
			if (adapter != null) {
				adapter.onInterstitialVideoSendResult(false);
			}
		}
		this.webView.videoStarted = false;
		if (this.webView.loadingText != null)
			this.webView.loadingText.setVisibility(View.GONE);
		if (this.webView.closeButton != null)
			this.webView.closeButton.setVisibility(View.GONE);
		if (this.webView.videoView != null) {
			this.webView.videoView.setVisibility(View.GONE);
			this.webView.videoView = null;
		}
		this.webView.finish();
		new VideoFileDeleter(this).start();
		// Returning true marks the error as handled, so MediaPlayer does not also call its
		// completion listener.
		return true;
	}
}
