/*
 * Background loop that keeps calling drawMove on a CitySurfaceView held only through a
 * WeakReference, so the thread does not keep the view reachable. stopTask clears both the running
 * flag and the reference, and the loop copies the reference into a local before each use so it
 * stays consistent within one pass.
 */
package cn.drarito.weather.view.cityviewhelper;

import cn.drarito.weather.view.CitySurfaceView;

import java.lang.ref.WeakReference;

public class SurfaceMoveThread extends Thread {
    private WeakReference weakRef = null;

    /**
     * Volatile so that stopTask's write, made on another thread, ends the loop.
     */
    volatile boolean isRunning = true;

    public SurfaceMoveThread(CitySurfaceView cs) {
        weakRef = new WeakReference(cs);
    }

    public void run() {
        // The loop itself does not wait between passes; any pacing comes from drawMove.
        while (isRunning) {
            // stopTask may clear the reference concurrently, and the view may be collected
            WeakReference ref = weakRef;
            if (ref != null) {
                CitySurfaceView view = (CitySurfaceView) ref.get();
                if (view != null) {
                    view.drawMove();
                }
            }
        }
    }

    public void stopTask() {
        isRunning = false;
        weakRef = null;
    }

}
