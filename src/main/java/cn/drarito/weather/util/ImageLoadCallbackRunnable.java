/*
 * Runnable posted to the image loader's handler that gives a finished download's drawable to the
 * originating task's callback on that handler's thread.
 */
package cn.drarito.weather.util;

import android.graphics.drawable.Drawable;

final class ImageLoadCallbackRunnable implements Runnable {

	private ImageLoadTask loader;
	private Drawable drawable;

	ImageLoadCallbackRunnable(ImageLoadTask task, Drawable drawable) {
		this.loader = task;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		loader.callback.onDrawableLoaded(drawable);
	}

}
