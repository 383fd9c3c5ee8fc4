/*
 * Stand-in for the Baidu location SDK (a device location service, not rebuilt here): the listener
 * its client calls with a fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
