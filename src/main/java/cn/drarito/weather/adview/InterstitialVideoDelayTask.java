/*
 * After a one-second wait on a background thread, reports a successful video send to the adapter
 * registered in VideoSendCount under the web view's sendCount. The entry is read but not removed.
 */
package cn.drarito.weather.adview;

import cn.drarito.weather.adapter.WeatherAdapter;
import cn.drarito.weather.itl.VideoSendCount;

import java.util.HashMap;

final class InterstitialVideoDelayTask implements Runnable {

	private WebVideoPreparedListener listener;

	InterstitialVideoDelayTask(WebVideoPreparedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {

		try {
			// An interrupt only cuts the wait short, and the report still follows.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		VideoSendCount videoSendCount = VideoSendCount.getInstance();
		HashMap<Integer, WeatherAdapter> counts = videoSendCount.getCounts();
		if (counts != null && counts.containsKey(listener.webView.sendCount)) {
			WeatherAdapter adapter = counts.get(listener.webView.sendCount);
			if (adapter != null) {
				adapter.onInterstitialVideoSendResult(true);
			}
		}
	}

}
