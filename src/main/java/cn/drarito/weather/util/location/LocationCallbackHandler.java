/*
 * Runs on the location worker's looper and turns LocationUtil's messages into LocCallBack calls,
 * so those callbacks run on that worker thread.
 */
package cn.drarito.weather.util.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LocationCallbackHandler extends Handler {

    final LocationTaskRunnable task;
    
    LocationCallbackHandler(LocationTaskRunnable task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            task.locationUtil.callback.locationFail();
            break;
        case 1:
            // obj is {longitude, latitude}, the order every sender in LocationUtil uses.
            String[] points = (String[]) msg.obj;
            task.locationUtil.callback.locationSuccess(points[0], points[1]);
            break;
        }
    }
}
