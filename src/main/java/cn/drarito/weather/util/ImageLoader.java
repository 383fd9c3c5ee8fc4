package cn.drarito.weather.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 中间工具类,通过此类起到异步加载网络图片,起到一个回调转换作用
 *
 */
public final class ImageLoader {
	private ExecutorService executor;
	public Map cache;
	
	public ImageLoader() {
		// 创建固定大小的线程池 5个线程
		executor= Executors.newFixedThreadPool(5);
		cache= new HashMap();
	}

	// Handler bound to the thread that created the loader
	final Handler handler = new Handler();

	// Download picture
	protected static Drawable downloadDrawable(String url) {
		try {
			URL m = new URL(url);
			URLConnection connection = m.openConnection();

			// Set the read timeout, 30 seconds
			connection.setReadTimeout(30000);

			// Set the connection timeout, 30 seconds
			connection.setConnectTimeout(30000);

			final InputStream is = connection.getInputStream();
			try {
				return Drawable.createFromStream(is, "image.png");
			} finally {
				is.close();
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the cached drawable, or null while it is loaded in the background
	 * 
	 * @return
	 */
	public final Drawable loadDrawable(final String url,
			final DrawableListener listener) {

		// Determine whether any objects exist in cache
		if (cache.containsKey(url)) {
			SoftReference softreference = (SoftReference) cache.get(url);
			if (softreference.get() != null) {
				return (Drawable) softreference.get();
			}
		} else {
			cache.remove(url);
		}
		// Load the image on the thread pool
		executor.submit(new ImageLoadTask(this,url,listener));
		return null;
	}

}
