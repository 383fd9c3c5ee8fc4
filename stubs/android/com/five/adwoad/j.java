// Stand-in for the Adwo ad SDK: the full-screen (interstitial and splash) listener.
package com.five.adwoad;

public interface j {
	void onAdDismiss();

	void onFailedToReceiveAd(h error);

	void onLoadAdComplete();

	void onReceiveAd();
}
