/*
 * Handles a click on the splash ad: stops the close timer and runs the controller's click action.
 */
package cn.drarito.weather.adview;

import android.os.Message;
import android.view.View;

import cn.drarito.weather.util.L;

final class RetryClickListener implements View.OnClickListener {
	private SplashAdController splash;
	
	RetryClickListener(SplashAdController splash){
		this.splash = splash;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			// The timer is cancelled only if both the timer and its task exist.
			if (splash.closeTimer != null && splash.closeTimerTask != null) {
				splash.closeTimer.cancel();
			}
			SplashAdController.access$3200(splash);
		}catch (Exception e) {
			e.printStackTrace();
			// On any failure the splash is skipped by sending message 5, the same jump message the
			// timer tasks send.
			L.e("AdsMOGO SDK", "Please add WeatherWebView Activity");
			Message msg = new Message();
			msg.what = 5;
			splash.handler.sendMessage(msg);
		}
		
	}	
}
