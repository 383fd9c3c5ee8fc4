/*
 * Bitmap helpers: JPEG byte conversion, bounds-only scale estimation that readScaledBitmap uses to
 * subsample asset images, crop and gallery intents, text overlay, PNG saving, and screenshots from
 * a view's drawing cache. All methods are standalone static helpers except pickPhoto, which needs
 * an instance and an Activity context.
 */
package cn.drarito.weather.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	 /** 
     * 将bitmap压缩为JPEG字节数组，bitmap为空时返回null
     * 
     * @param bitmap 
     * @return 
     */  
    public static byte[] bitmap2byte(Bitmap bitmap){  
        byte[] data = null;  
    
        if (bitmap==null){
            return data;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
            // The output is always JPEG at quality 100, so any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            data = baos.toByteArray();
            return data;
        }
    }
    
    public static Bitmap byte2bitmap(byte[] b) {    
        return  BitmapFactory.decodeByteArray(b, 0, b.length);
    } 


	
	/**
	 * 计算适合的比例
	 * 
	 * @param is
	 * @param width
	 *            指定的宽度
	 * @param height
	 *            指定的高度
	 * @return
	 * @throws IOException
	 */
	public static int computeImageScale(InputStream is, int width, int height)
			throws IOException {

		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the image dimensions are read; no pixels are allocated. The stream is closed here
		// even on failure, so callers must not reuse it.
		o.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(is, null, o);
		} finally {
			is.close();
		}
		final int imgHeight = o.outWidth;
		final int imgWidth = o.outHeight;
		// Uses integer division per axis, and the larger ratio wins. A 1000x800 image with width
		// 200 and height 300 gives max(5, 2) = 5. An image smaller than the target yields 0, which
		// is returned as 1. A zero width or height throws ArithmeticException.
		final int scale = Math.max(imgHeight / width, imgWidth / height);
		return (scale > 0 ? scale : 1);

	}

	public static void cropImage(Activity act, Uri uri, int aspectX, int aspectY,
			int outX, int outY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);// 输出图片指定宽高比
		intent.putExtra("aspectY", aspectY);
		// outputX and outputY are set only for positive values; otherwise the crop activity
		// chooses the size.
		if (outX > 0) {
			intent.putExtra("outputX", outX);// 输出图片的宽度
		}
		if (outY > 0) {
			intent.putExtra("outputY", outY);
		}
		// 将图片转为jpg格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);// 人脸识别功能
		// With return-data, the cropped bitmap comes back in the result Intent for requestCode.
		intent.putExtra("return-data", true);// true 直接返回bitmap
		intent.putExtra("scale", true);
		act.startActivityForResult(intent, requestCode);
	}

	public static Bitmap mixBitmap(Bitmap bm, String text, float x, float y) {
		Bitmap target = null;
		if (bm != null) {
			Paint paint = new Paint();
			int w = bm.getWidth();
			int h = bm.getHeight();
			// Draws onto a new ARGB_8888 bitmap, so bm itself is unchanged. The text is drawn at
			// the center with a default Paint. A null bm returns null.
			target = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(target);
			canvas.drawBitmap(bm, 0, 0, null);
			canvas.drawText(text, w / 2, h / 2, paint);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}

		return target;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	/**
	 * 合理的利用BitmapFactory.Options，节约我们的内存
	 * 
	 * @param context
	 * @param fileName
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap readScaledBitmap(Context context, String fileName,
			int width, int height) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			// 判断图片缩放比例
			int scale = BitmapUtil.computeImageScale(context.getAssets().open(fileName), width, height);
			android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
			// A scale of 1 decodes at full size; larger values decode a subsampled, smaller
			// bitmap.
			opts.inSampleSize = scale;
			// 开始裁剪
			is = context.getAssets().open(fileName);
			bm = BitmapFactory.decodeStream(is, null, opts);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// A missing asset is caught silently and gives null. Other I/O errors are printed and
			// also give null.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 * @param path
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// PNG ignores the quality value. On failure, the file at path may be left partly
			// written.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			Log.e("BitmapUtil", "error save bitmap : " + path);
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static Bitmap shot(Activity activity) {
		Bitmap bmp = null;
		try {
			View view = activity.getWindow().getDecorView();
			DisplayMetrics dm = activity.getApplicationContext().getResources()
					.getDisplayMetrics();
			// The decor view is laid out to the full display size before caching, so the shot
			// matches the screen dimensions. Its drawing cache stays enabled afterwards.
			view.layout(0, 0, dm.widthPixels, dm.heightPixels);
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			bmp = Bitmap.createBitmap(view.getDrawingCache());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	public static Bitmap shotView(View v) {
		Bitmap bmp = null;
		try {
			v.setDrawingCacheEnabled(true);
			v.buildDrawingCache();
			bmp = Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * 打开系统相册
	 * @param context
	 */
	public void pickPhoto(Context context, int code, boolean flag){
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// context must be an Activity, because the cast below throws otherwise. Only a missing
			// picker activity is caught, and it shows a toast.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity)context).startActivityForResult(intent, code);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, "无法打开系统相册", Toast.LENGTH_SHORT).show();
		}
		
	}
}
