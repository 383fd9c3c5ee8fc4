/*
 * Runs AdImgLoader.loadImg for one URL on the thread loadImageAsync starts.
 */
package cn.drarito.weather.activity.helpers.splash;

final class ImageLoadRunnable implements Runnable {
	final AdImgLoader loader;
	private final String url;

	ImageLoadRunnable(AdImgLoader loader, String url) {
		this.loader = loader;
		this.url = url;
	}

	public final void run() {
		loader.loadImg(url);
	}
}
