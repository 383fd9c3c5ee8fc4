// Stand-in for the Otomod ad SDK (com.otomod.ad), not the real SDK: the ad listener.
package com.otomod.ad.g;

public interface a_2 {
	void onAdFailed();

	void onAdSuccess();

	void onClick();

	void onClose();
}
