package cn.drarito.weather.view.cityviewhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.drarito.weather.util.MyAndroid;

public class ImageScale {
	public static Bitmap formatBitmap(Context c,Bitmap icon, float newWidth) {
		int width = icon.getWidth();
		int height = icon.getHeight();
		float newWid = MyAndroid
				.getDimenSize(c.getApplicationContext(), newWidth);
		float scaleW = newWid / width;
		// This reduces to newWid / width, so both axes scale by the same factor and the aspect
		// ratio is kept. For example, 100x50 scaled to 70 becomes 70x35.
		float scaleH = newWid / height * ((float) height / (float) width);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleW, scaleH);
		Bitmap newbitmap = Bitmap.createBitmap(icon, 0, 0, width, height,
				matrix, true);
		// The source bitmap is recycled unless it is itself the returned bitmap, so callers must use only the returned bitmap.
		if (newbitmap != icon && !icon.isRecycled()) {
			icon.recycle();
		}
		return newbitmap;
	}
}
