// Stand-in for the ycm ad SDK's Utils (not in the first commit): the helpers its views,
// controllers and the landing page call.
package cn.drarito.weather.ycm.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import cn.drarito.weather.ycm.android.ads.base.AdEntity;
import cn.drarito.weather.ycm.android.ads.base.AdMaterial;

public class Utils {

	/** The value as a string, or null when the key is absent. */
	public static String getJsonValue(JSONObject json, String key) {
		return json != null && json.has(key) ? json.optString(key) : null;
	}

	public static Bitmap convertStreamToBitmap(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("no stream");
		}
		return BitmapFactory.decodeStream(is);
	}

	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static int devicePixelToMraidPoint(int pixels, float scale) {
		return (int) (pixels / scale);
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The creative's HTML, shown as plain web content. */
	public static String getMraidCretive(Context context, AdMaterial material, AdEntity entity) {
		return material.getcHtmlData();
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static Bitmap loadAssetsBitmap(Context context, String name) {
		InputStream is = null;
		try {
			is = context.getAssets().open(name);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			return null;
		} finally {
			closeStream(is);
		}
	}
}
