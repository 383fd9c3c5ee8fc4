/*
 * Handles the splash ad's messages on the handler's thread. Code 1 reports exposure and success, 2
 * reports failure, 3 attaches the splash image, and 5 ends the splash. Any other code does
 * nothing.
 */
package cn.drarito.weather.adview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import cn.drarito.weather.util.L;

final class SplashHandler extends Handler {
	private SplashAdController splash;

	SplashHandler(SplashAdController splash){
		this.splash = splash;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			L.d("AdsMOGO SDK", "adsmogo splash  AdSuccess");
			// Exposure is reported before the listener hears of success.
			splash.splashCore.reportExposure(splash.activity, splash.ration);
			if (splash.listener != null) {
				splash.listener.requestAdSuccess(null, splash.adPosition);
			}
			break;
		case 2:
			L.d("AdsMOGO SDK", "adsmogo splash AdFail");
			// The close timer is stopped on failure so that a later jump message is not sent.
			if (splash.closeTimer != null&&splash.closeTimerTask != null) {
				splash.closeTimer.cancel();
			}
			if (splash.listener != null) {
				splash.listener.requestAdFail(splash.rootView);
			}
			break;
		case 3:
			// Positions 9 and 48 put the image into adContainer when it exists; otherwise it goes
			// into rootView if that is present.
			if (splash.adContainer != null && (splash.adPosition == 9||splash.adPosition==48)) {
				splash.adContainer.addView(splash.splashImage, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
			} else if(splash.rootView != null){
				splash.rootView.addView(splash.splashImage, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
			}
			break;
		// Message 5 is sent by TimeoutTask, both click-delay tasks and RetryClickListener's
		// failure path.
		case 5:
			if (splash.closeTimer != null&&splash.closeTimerTask != null) {
				splash.closeTimer.cancel();
			}
			L.d("AdsMOGO SDK", "adsmogo splash  jump");
			// playEnd is called only while adLoaded is false, and the controller call with true
			// runs just before it.
			if (splash.listener != null && !splash.adLoaded) {
				SplashAdController.access$3000(splash, true);
				splash.listener.playEnd();
			}
			break;
		default:
			break;
		}
	}
}
