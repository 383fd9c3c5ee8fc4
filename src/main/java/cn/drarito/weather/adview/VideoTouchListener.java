/*
 * Reports a touch on a playing interstitial video as a click to the adapter registered under the
 * web view's sendCount, and sets videoResumed when the adapter returns true.
 */
package cn.drarito.weather.adview;

import android.view.MotionEvent;
import android.view.View;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.itl.VideoSendCount;

import java.util.HashMap;

final class VideoTouchListener implements View.OnTouchListener{

	private WeatherWebView webView;

	VideoTouchListener(WeatherWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Touches while the video is paused or stopped are not reported.
		if (webView.videoView.isPlaying()) {
			VideoSendCount videoSendCount = VideoSendCount.getInstance();
			HashMap<Integer, WeatherAdapter> counts = videoSendCount.getCounts();
			if (counts != null && counts.containsKey(webView.sendCount)) {
				WeatherAdapter adapter = counts.get(webView.sendCount);
				if (adapter != null) {
					boolean ret = adapter.onInterstitialVideoSendClick();
					if (ret) {
						webView.videoResumed = true;
					}
				}
			}
		}
		// Returning false leaves the event to the view's normal handling.
		return false;
	}

}
