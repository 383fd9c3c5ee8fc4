/*
 * Downloads an image whose URL comes from a JSON string and stores it in the device image gallery.
 * It runs as its own thread, then asks the media scanner to index the saved file. Every failure
 * ends in a single error-log line.
 */
package cn.drarito.weather.adview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.drarito.weather.ycm.android.ads.util.LogUtil;
import cn.drarito.weather.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

final class PictureSaver extends Thread {
	private JsBridgeListener owner;
	private String json;

	PictureSaver(JsBridgeListener owner, String json){
		this.owner = owner;
		this.json = json;
	}
	
	@Override
	public final void run() {
		try{
			JSONObject jsonObject = new JSONObject(json);
			// The URL is read from the "url" key of the JSON.
			String url = Utils.getJsonValue(jsonObject, "url");
			InputStream inputJpegStream = JsBridgeListener.openGetStream(url);
			// A null stream ends the thread quietly, with nothing saved and nothing logged.
			if (inputJpegStream != null){
				Bitmap bitmap = Utils.convertStreamToBitmap(inputJpegStream);
				final long timems = System.currentTimeMillis();
				// The millisecond timestamp keeps each saved file name distinct, for example
				// picture-1000.jpg.
				final String fileName = "picture-" + timems + ".jpg";
				// MediaStore.Images.Media.insertImage returns the saved image's location as a
				// string, or null if the insert failed.
				String savePath = MediaStore.Images.Media.insertImage(owner.webView.getContentResolver(), bitmap, fileName, "");
				if (savePath != null){
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(new File(savePath));
					intent.setData(uri);
					owner.webView.sendBroadcast(intent);
				} else {
					// Throwing here routes a failed insert into the same error log as parse and
					// download failures.
					throw new Exception("storePicture error");
				}									
			}
		}catch(Exception ex){
			LogUtil.addErrorLog("Exception addPicture event: " + ex.getMessage());
		}
	}
}
