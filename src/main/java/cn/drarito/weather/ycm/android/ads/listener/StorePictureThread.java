/*
 * Background thread that saves a picture named in a JSON request to the device's media library. It
 * reads and URL-decodes the "url" field, fetches a stream through jsInterface.getPicture, decodes
 * it into a Bitmap and inserts it with MediaStore. It then broadcasts a media-scan intent. Each
 * path posts message 1009 to jsInterface.mHandler with a "storePicture" boolean. Any exception
 * also posts 1010 carrying an error text and the action name, and is logged.
 */
package cn.drarito.weather.ycm.android.ads.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

final class StorePictureThread extends Thread {

	private JavascriptInterface jsInterface;
	private String json;

	StorePictureThread(JavascriptInterface jsInterface, String json) {
		this.jsInterface = jsInterface;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String url = JavascriptInterface.getJsonValue(jsonObject, "url");
			// URLDecoder.decode turns percent escapes and "+" into characters, so "a%20b+c"
			// becomes "a b c".
			url = URLDecoder.decode(url, "utf-8");

			InputStream is = jsInterface.getPicture(url);

			// A null stream reports false through 1009 only, without the 1010 error message that
			// the catch block adds.
			if (is != null) {
				Bitmap bitmap = Utils.convertStreamToBitmap(is);

				// The current time in milliseconds becomes part of the title, for example
				// "picture-1234.jpg".
				long mill = System.currentTimeMillis();
				// 保存图像到媒体库
				String uri = MediaStore.Images.Media.insertImage(
						jsInterface.context.getContentResolver(), bitmap,
						"picture-" + mill + ".jpg", "");

				// Throwing here sends a null insert result through the catch block, so it reports
				// false and an error like any other failure.
				if (uri == null)
					throw new Exception("storePicture error");

				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(new File(uri));
				intent.setData(contentUri);
				jsInterface.context.sendBroadcast(intent);
				Message m = jsInterface.mHandler
						.obtainMessage(1009);
				Bundle bundle = new Bundle();
				bundle.putBoolean("storePicture", true);
				m.setData(bundle);
				jsInterface.mHandler.sendMessage(m);
			} else {
				// 破图，返回
				Message m = jsInterface.mHandler
						.obtainMessage(1009);
				Bundle b = new Bundle();
				b.putBoolean("storePicture", false);
				m.setData(b);
				jsInterface.mHandler.sendMessage(m);
			}
		} catch (Exception e) {
			// 发生错误，返回
			Message m = jsInterface.mHandler
					.obtainMessage(1009);
			Bundle b = new Bundle();
			b.putBoolean("storePicture", false);
			m.setData(b);
			jsInterface.mHandler.sendMessage(m);

			// The same text goes to the handler under "error.Message", with "storePicture" under
			// "error.Action", and to the error log.
			final String error = "Exception storePicture event javascript: "
					+ e.getMessage();
			Message m1 = jsInterface.mHandler
					.obtainMessage(1010);
			Bundle b1 = new Bundle();
			b1.putString("error.Message", error);
			b1.putString("error.Action", "storePicture");
			m1.setData(b1);
			jsInterface.mHandler.sendMessage(m1);
			LogUtil.addErrorLog(error);
		}
	}

}
