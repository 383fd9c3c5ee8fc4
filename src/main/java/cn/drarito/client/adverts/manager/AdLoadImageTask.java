/*
 * Fetches one ad's image into the app cache directory, under the MD5 of the image URL plus ".tmp",
 * and reuses that file when it is present. The decoded Bitmap is stored on the AdvertsInfo. After
 * the work on the pool thread, handleMessage passes the callback a list holding that info, or an
 * empty list when loading failed.
 */
package cn.drarito.client.adverts.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import cn.drarito.client.adverts.util.MD5;
import cn.drarito.client.adverts.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AdLoadImageTask extends AdLoadTask {
	private AdvertsInfo info;
	private Context ctx;

	public AdLoadImageTask(Context ctx, AdvertsInfo info, IAdvertsLoadCallback callback) {
		// The parent constructor reads info.getUrl(), so info must be non-null with a non-empty
		// url, or a NullPointerException is thrown.
		super(ctx, info, callback);

		this.info = info;
		this.ctx = ctx;
	}

	public void handleMessage(Message msg) {
		if (this.callback != null) {
			List list = new ArrayList();

			if (this.info != null) {
				list.add(this.info);
			}

			this.callback.onAdvertsLoad(list);
		}
	}

	protected void loadImage(AdvertsInfo info) throws IOException {
		if ((info == null) || (StringUtil.isEmpty(info.getImageUrl())))
			return;
		Bitmap bitmap = null;
		InputStream is = null;
		OutputStream os = null;
		File file = null;
		try {
			// 以图片地址的MD5作为缓存文件名
			file = new File(this.ctx.getCacheDir(), MD5
					.MD5Encode(info.getImageUrl())
					+ ".tmp");

			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());

				System.out.println("adverts loaded from cache (img=" + info.getImageUrl()
						+ ")");
			} else {
				is = request(info.getImageUrl());
				if (is != null) {
					file.createNewFile();
					os = new FileOutputStream(file);

					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						os.write(buffer, 0, count);
					}
					os.flush();
				}

			}

		} catch (Exception ex) {
			// A partial download is removed so that a later call does not take it for a cached
			// copy.
			if (file != null)
				file.delete();
			throw ex;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}

			// The file is decoded once more here, and this result is the one kept. A file that
			// does not decode is deleted so the next call downloads it again.
			if (file != null) {
				try {
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (Exception e) {
					file.delete();
				}
				if (bitmap == null)
					file.delete();
			}
		}

		info.setImage(bitmap);
	}

	public void run() {
		try {
			loadImage(info);
		} catch (Exception e) {
			info = null;
		}
		sendEmptyMessage(0);
	}
}
