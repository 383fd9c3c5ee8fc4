/*
 * Background job that downloads one image URL and then posts two steps to the loader's handler:
 * caching the drawable under its URL through a soft reference, then notifying the callback.
 */
package cn.drarito.weather.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
    private String url;
    private ImageLoader cache;
    final DrawableListener callback;
    
    ImageLoadTask(ImageLoader cache, String url, DrawableListener callback){
    	
    	this.cache = cache;
    	this.url = url;
    	this.callback = callback;
    }
	@Override
	public void run() {
	      try {
	    	  final Drawable drawable = ImageLoader.downloadDrawable(url);
	    	  // Both posts go to the same handler in order, so the cache entry is in place before
	    	  // the callback runs.
	    	  cache.handler.post(new Runnable() {
	    		  @Override
	    		  public void run() {
	    			  cache.cache.put(url, new SoftReference(drawable));
	    		  }
	    	  });
	    	  
	    	  cache.handler.post(new ImageLoadCallbackRunnable(this, drawable));
	    	      	  
	      }catch(Exception e) {
	    	  
	    	  // A failed download is rethrown unchecked on the worker thread, so neither the cache
	    	  // nor the callback hears of it.
	    	  throw new RuntimeException(e);
	      }
	}

}
