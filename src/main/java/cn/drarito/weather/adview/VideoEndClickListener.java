package cn.drarito.weather.adview;

import android.view.View;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.itl.VideoSendCount;

import java.util.HashMap;

/**
 * Close button listener of the video view.
 * Reports the final play position as ration.videoplaytime,
 * then notifies the adapter of video end and close, and hides the video.
 */
final class VideoEndClickListener implements View.OnClickListener {

	private WeatherWebView webView;

	/**
	 * @param webView  the WeatherWebView instance
	 */
	VideoEndClickListener(WeatherWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(View view) {
		// Retrieve adapter from the VideoSendCount map by sendCount key
		VideoSendCount.getInstance();
		HashMap videoSendMap = VideoSendCount.getCounts();
		if (videoSendMap != null && videoSendMap.containsKey(webView.sendCount)) {
			// Removing the entry means end and close are reported at most once per sendCount.
			final WeatherAdapter adapter = (WeatherAdapter) videoSendMap
					.remove(webView.sendCount);
			if (adapter != null) {
				// Report current video play position in seconds
				adapter.getRation().videoplaytime = (webView.videoView
						.getCurrentPosition() / 1000) + "";
				// videoend is set before either adapter callback runs.
				adapter.getRation().videoend = 1;
				adapter.onInterstitialVideoEndSendResult();
				adapter.onInterstitialVideoSendCloseed();
			}
		}
		// The cleanup below runs even when no adapter was found.
		webView.finish();
		webView.videoStarted = false;
		webView.loadingText.setVisibility(View.GONE);
		if (webView.closeButton != null) {
			webView.closeButton.setVisibility(View.GONE);
		}
		webView.videoView.setVisibility(View.GONE);
		webView.videoView = null;
	}
}
