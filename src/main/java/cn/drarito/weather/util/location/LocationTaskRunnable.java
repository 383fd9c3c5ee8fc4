/*
 * Worker thread for getMyLocationAysnc. It prepares a Looper first because the result handler, the
 * timeout handler and the provider updates all bind to this thread's looper.
 */
package cn.drarito.weather.util.location;

import android.os.Looper;

final class LocationTaskRunnable implements Runnable {

    final LocationUtil locationUtil;
    
    LocationTaskRunnable(LocationUtil locationUtil) {
        this.locationUtil = locationUtil;
    }

    @Override
    public final void run() {
        Looper.prepare();
        locationUtil.getMyLocation(locationUtil.context,
                new LocationCallbackHandler(this, Looper.myLooper()));
        Looper.loop();
    }
}
