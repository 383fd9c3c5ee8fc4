package cn.drarito.weather.itl;

import java.util.HashMap;

/**
 * The interstitial adapters whose video is playing in WeatherWebView, keyed by the send count the
 * adapter passes in the intent, so the player's listeners can report back to it.
 */
public final class VideoSendCount {
	private static VideoSendCount instance = null;
	private static HashMap counts = null;

	public static synchronized VideoSendCount getInstance() {
		if (instance == null) {
			instance = new VideoSendCount();
		}
		return instance;
	}

	public static synchronized HashMap getCounts() {
		if (counts == null) {
			counts = new HashMap();
		}
		return counts;
	}
}
