/*
 * Starts a prepared video only while webView.keepOpen is set, then launches
 * InterstitialVideoDelayTask. Clearing keepOpen keeps a later prepare from starting it again.
 */
package cn.drarito.weather.adview;

import android.media.MediaPlayer;

final class WebVideoPreparedListener implements MediaPlayer.OnPreparedListener{

	final WeatherWebView webView;
	
	WebVideoPreparedListener(WeatherWebView weatherWebView) {
		this.webView = weatherWebView;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {

		if (webView.keepOpen) {
			webView.startVideo();
			new Thread(new InterstitialVideoDelayTask(this)).start();
			webView.keepOpen = false;
		}
	}

}
