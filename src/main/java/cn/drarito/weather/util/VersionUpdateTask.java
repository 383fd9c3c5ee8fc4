/*
 * AsyncTask that downloads the update APK into external storage or, without an SD card, the app's
 * files directory. It publishes percent progress to the owner's notification and reports the
 * outcome through the owner's handler: 102 for success, 101 for failure. The static
 * VersionUpdate.isLoading flag stays true only while the download runs.
 */
package cn.drarito.weather.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class VersionUpdateTask extends AsyncTask<Integer, Integer, Void>{
	
	 final VersionUpdate owner;
	
	 VersionUpdateTask(VersionUpdate versionUpdate) {
		super();
		owner = versionUpdate;
	}

	private Void downloadApk() 
	{
		VersionUpdate.isLoading = true;
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;

		try {
			if (owner.hasSDCard()) {
				owner.fullName = Environment.getExternalStorageDirectory().getPath() + "/itv/newweather/version/apk";
				File appPath = new File(owner.fullName);
				if (!appPath.exists()) {
					appPath.mkdirs();
				}
			} else {
				owner.fullName = owner.mContext.getFilesDir().getAbsolutePath();
			}

			// 拼存储的地址
			owner.file = new File(owner.fullName, "itv_weather20140918.apk");
			owner.deleteApkFiles();
			conn = (HttpURLConnection) new URL(VersionUpdate.appUrl) .openConnection();
			conn.setConnectTimeout(10 * 1000);

			if (conn.getResponseCode() == 200) {
				is = new BufferedInputStream(conn.getInputStream());

				// An unknown content length comes back as -1, so the download fails here rather
				// than computing percentages against a negative total.
				long total = conn.getContentLength();
				if (total < 0) 
				{
					owner.handler.sendEmptyMessage(101);
					return null;
				} 
				else if (owner.hasSDCard()) 
				{
					os = new FileOutputStream(owner.file);
				} 
				else 
				{
					os = owner.mContext.openFileOutput("itv_weather20140918.apk",	Context.MODE_WORLD_READABLE);
				}

				byte[] buffer = new byte[1024];
				int current = 0;
				int ch = 0;
				while ((current = is.read(buffer)) != -1) 
				{
					ch += current;
					os.write(buffer, 0, current);
					// Percent of bytes received so far: with a total of 2048, the first 1024-byte
					// read publishes 50 and the second publishes 100.
					publishProgress((int) (ch * 100f / total));
				}
				os.flush();
				os.close();
				is.close();
				// Success is signalled half a second later, after the streams are flushed and
				// closed.
				owner.handler.sendEmptyMessageDelayed(102, 500);
				
			} 
			else 
			{
				owner.handler.sendEmptyMessage(101);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure resets progress, deletes the partial file and signals 101.
			owner.progress = 0;
			if (owner.file != null) {
				owner.file.delete();
			}
			owner.deleteApkFiles();
			owner.handler.sendEmptyMessage(101);// 异常，下载失败
		} 
		finally 
		{
			VersionUpdate.isLoading = false;
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return downloadApk();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		owner.makeNotification();
		
		// Repeated percentages are dropped, so the notification changes only when the value does;
		// for example, many reads that all round to 37 are shown once. Nothing is shown once
		// exitApp is set, though makeNotification above still runs on every update.
		if(owner.progress == values[0] || owner.exitApp){
			return;
		}else{
			owner.showNotification(values[0]);
		}
		
		owner.progress = values[0];

	}
}
