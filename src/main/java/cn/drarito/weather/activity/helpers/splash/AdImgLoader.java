/*
 * Downloads an ad image over HTTP into the app's files directory and, on success, records in
 * UserDB the image URL, the report parameters, the deadline and the link held by the given
 * SplashAd. The file name is the hash of the URL plus ".tmp", the same rule AdLoadRunnable and
 * getSplashAD use to find or delete it. loadImg blocks: AdLoadRunnable calls it on its worker
 * thread, and loadImageAsync starts a new thread for it.
 */
package cn.drarito.weather.activity.helpers.splash;

import cn.drarito.framework.base.codec.Hashes;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.bata.database.UserDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告服务器上拉取广告图片
 * 
 * 
 */
public class AdImgLoader {
	private SplashAd splashAd;
	
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private final int TIME_OUT=10000;

	public AdImgLoader(SplashAd splashAd) {
		this.splashAd = splashAd;
	}

	public void loadImageAsync(String url) {
		new Thread(new ImageLoadRunnable(this, url)).start();

	}

	public void loadImg(String url) {
		if(StringUtils.isEmpty(url))return;
		InputStream is = null;
		FileOutputStream os=null;
		HttpURLConnection conn=null;
		File file = null;
		try {
			file = new File(splashAd.ctx.getFilesDir()+ADContant.IMG_DIR, Hashes
					.hash(url.getBytes()) + ".tmp");
			file.getParentFile().mkdirs();
			// Removes any earlier copy first, so a failed or non-200 download leaves no file for
			// this URL.
			file.delete();
			conn=(HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			// Any other status writes no file and stores nothing.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				is=conn.getInputStream();
				file.createNewFile();
				os=new FileOutputStream(file);
				byte[] buf=new byte[1024];
				int len=0;
				while ((len=is.read(buf))!=-1) {
					os.write(buf, 0, len);
				}
				os.flush();
				if(splashAd.ctx != null){
					// Written only after the whole body is flushed, so the stored URL points to a
					// complete file; the deadline saved is materialTimeInt, which the caller must
					// set before calling loadImg.
					UserDB.setValue(splashAd.ctx, ADContant.KEY_IMG, url);
					UserDB.setValue(splashAd.ctx, ADContant.KEY_REPORT, splashAd.logUrl+"|"+splashAd.aid+"|"+splashAd.lid);
					UserDB.setValue(splashAd.ctx, ADContant.KEY_MATERIALTIME, String.valueOf(splashAd.materialTimeInt));
					UserDB.setValue(splashAd.ctx, ADContant.KEY_LINK, splashAd.linkUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Drops the partial file so getSplashAD never decodes a truncated image.
			if (file != null) {
				file.delete();
			}
		} finally {
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
				
			}
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
				}
				
			}
			if(conn!=null){				
				conn.disconnect();
			}
		}
	}

}
