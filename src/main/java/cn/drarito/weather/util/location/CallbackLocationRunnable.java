/*
 * Worker for the callback form of BaiduLocation. On its own Looper it calls callBack.start,
 * restarts the client with fresh options and requests a fix, looping until the receiver or
 * stopLocation quits the looper.
 */
package cn.drarito.weather.util.location;

import android.os.Looper;

final class CallbackLocationRunnable implements Runnable {
    
    final BaiduLocation location;
    
    CallbackLocationRunnable(BaiduLocation location) {
	this.location = location;
    }
    
    @Override
    public final void run() {
	Looper.prepare();
	location.looper = Looper.myLooper();
	location.callBack.start();
	location.mLocClient.stop();
	location.setLocationOption();
	location.mLocClient.start();
	if (location.mLocClient != null && location.mLocClient.isStarted()) {
	    location.mLocClient.requestLocation();
	}
	Looper.loop();
    }
}
