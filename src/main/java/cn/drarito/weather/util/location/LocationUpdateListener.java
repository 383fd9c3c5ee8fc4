/*
 * Receives GPS or network fixes during a provider lookup. It forwards an accepted fix to the
 * result handler as what 1 with {longitude, latitude}, then sends 0 to the timeout handler to stop
 * updates and cancel the timeout.
 */
package cn.drarito.weather.util.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LocationUpdateListener implements LocationListener {

    final LocationUtil locationUtil;
    
    Handler handler;

    // 设置超时handler
    Handler timeoutHandler;

    public LocationUpdateListener(LocationUtil locationUtil,
            Handler handler) {
        this.locationUtil = locationUtil;
        this.handler = handler;
    }

    public void setTimeoutHandler(Handler handler) {
        this.timeoutHandler = handler;
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        locationUtil.logger.debug("latitude=" + latitude + ",longtitude="
                + longitude);
        // Only fixes with both coordinates above zero are accepted. A fix with a zero or negative
        // coordinate is ignored, which leaves the timeout to fall back to the last known location.
        if (latitude > 0 && longitude > 0) {

            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = new String[] { String.valueOf(longitude),
                    String.valueOf(latitude) };
            handler.sendMessage(message);

            // timeoutHandler must be set before updates start; LocationUtil sets it before
            // registering the listener.
            timeoutHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status,
            Bundle extras) {
    }
}
