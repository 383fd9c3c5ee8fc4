// Stand-in for the Adwo ad SDK: the banner listener.
package com.five.adwoad;

public interface c {
	void onDismissScreen();

	void onFailedToReceiveAd(AdwoAdView view, h error);

	void onPresentScreen();

	void onReceiveAd(AdwoAdView view);
}
