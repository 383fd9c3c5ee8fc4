/*
 * Ends a provider-based location attempt: message 0 means a fix arrived, and -1 means the timeout
 * elapsed. Whichever is handled first removes the listener's updates and clears any pending 0 or
 * -1, so only one outcome acts. A timeout then falls back to the last known location.
 */
package cn.drarito.weather.util.location;

import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;

final class LocationTimeoutHandler extends Handler {

    final LocationUtil locationUtil;
    
    LocationListener locationListener;

    Handler callbackHandler;

    LocationTimeoutHandler(LocationUtil locationUtil) {
        this.locationUtil = locationUtil;
    }

    /**
     * 设置超时时间，时间到未获取到精确位置信息，则使用最新historyLocation
     */
    public void scheduleTimeout() {
        // locationMills is 3000 ms in LocationUtil, so without an accepted fix by then the
        // fallback runs.
        sendEmptyMessageDelayed(-1, locationUtil.locationMills);
    }

    public void setLocationListener(
            LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out.println("...............handle message");
        locationUtil.logger.debug("location update listener has removed");
        locationUtil.locationManager.removeUpdates(locationListener);

        removeMessages(-1);
        removeMessages(0);
        if (msg.what == -1) {
            locationUtil.getLastLocation(callbackHandler);
        }
    }
}
