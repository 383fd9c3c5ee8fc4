/*
 * Callback that receives the Drawable once an image finishes loading.
 */
package cn.drarito.weather.util;

import android.graphics.drawable.Drawable;

public interface DrawableListener {
	/**
	 * 图片加载完成时回调
	 *
	 * @param imageDrawable
	 */
	void onDrawableLoaded(Drawable imageDrawable);
	
}
