/*
 * Thread that deletes the web view's downloaded video file, if it exists, reading the path through
 * the listener when it runs.
 */
package cn.drarito.weather.adview;

import cn.drarito.weather.util.L;

import java.io.File;

final class VideoFileDeleter extends Thread {
	private VideoErrorListener errorListener;

	VideoFileDeleter(VideoErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public final void run() {
		File file = new File(this.errorListener.webView.videoLocalPath);
		if (file.exists())
			L.d("Weather SDK", "Delete local video is " + file.delete());
	}
}
