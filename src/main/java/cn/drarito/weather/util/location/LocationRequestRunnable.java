package cn.drarito.weather.util.location;

import android.os.Looper;

final class LocationRequestRunnable implements Runnable {
    
    final BaiduLocation location;
    
    LocationRequestRunnable(BaiduLocation location) {
	this.location = location;
    }
    
    /**
     * 启动百度定位监听
     */
    @Override
    public final void run() {
	// The client is stopped first so that the new options take effect when it starts again. loop()
	// keeps this thread alive to receive client callbacks, until the fix or stopLocation quits it.
	Looper.prepare();
	location.looper = Looper.myLooper();
	location.mLocClient.stop();
	location.setLocationOption();
	location.mLocClient.start();
	if (location.mLocClient != null && location.mLocClient.isStarted()) {
	    location.mLocClient.requestLocation();
	}
	Looper.loop();
    }
}
