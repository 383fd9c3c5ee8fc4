/*
 * Wraps up an interstitial video when playback completes. It removes the adapter registered under
 * the web view's sendCount and reports the play time and the end to it. It then stops the player,
 * finishes the activity and hides the video views.
 */
package cn.drarito.weather.adview;

import android.media.MediaPlayer;
import android.view.View;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.itl.VideoSendCount;

import java.util.HashMap;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	private WeatherWebView webView;

	VideoCompletionListener(WeatherWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		VideoSendCount videoSendCount = VideoSendCount.getInstance();
		HashMap<Integer, WeatherAdapter> counts = videoSendCount.getCounts();
		if (counts != null && counts.containsKey(webView.sendCount)) {
			// remove rather than get means the end is reported at most once per sendCount.
			WeatherAdapter adapter = (WeatherAdapter) counts.remove(webView.sendCount);
			if (adapter != null) {
				// getDuration is in milliseconds, so a 15500 ms video is reported as "15".
				adapter.getRation().videoplaytime = webView.videoView
						.getDuration() / 1000 + "";
				adapter.getRation().videoend = 1;
				adapter.onInterstitialVideoEndSendResult();
				adapter.onInterstitialVideoSendCloseed();
			}
		}
		mp.stop();
		webView.finish();
		webView.videoStarted = false;
		webView.loadingText.setVisibility(View.GONE);
		if (webView.closeButton != null) {
			webView.closeButton.setVisibility(View.GONE);
		}
		webView.videoView.setVisibility(View.GONE);
		// videoView is cleared last, after its duration has been read and it has been hidden.
		webView.videoView = null;
	}

}
