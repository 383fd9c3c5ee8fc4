/*
 * Background thread that deletes the interstitial's local video file named by the adapter's
 * videoPath, reached through the error listener, and logs the result of delete() when the file
 * exists.
 */
package cn.drarito.weather.adp.adapters;

import cn.drarito.weather.util.L;

import java.io.File;

final class DeleteVideoThread extends Thread {
    private VideoErrorListener errorListener;

    DeleteVideoThread(VideoErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        File file = new File(errorListener.adapter.videoPath);
        if (file.exists()) {
            L.d("AdsMOGO SDK", "Delete local video is " + file.delete());
        }
    }
}
