/*
 * Service that downloads an APK named in its start intent, shows progress in a notification and
 * installs it according to promptInstall. onStart gives each start a new notification id and, when
 * external storage is mounted, a save path MOGO/download/<md5 of link>.apk. It then posts a 0%
 * notification and passes the values to a DownloadTask thread. downloadFile streams the file and
 * updates that notification through notificationManager, which onStart sets, so onStart must run
 * first. handleDownloadedFile chooses between a confirmation dialog and a direct install.
 */
package cn.drarito.weather.controller.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.drarito.weather.util.GetUserInfo;
import cn.drarito.weather.util.L;
import cn.drarito.weather.util.VersionUpdate;
import cn.drarito.weather.util.WeatherUtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk
 *
 */
public class UpdateService extends Service {

	/**
	 * Incremented before each use, so the first download gets id 1 and parallel downloads get
	 * separate notifications.
	 */
	private int notificationId = 0;
	NotificationManager notificationManager = null;

	Intent restartIntent = null;
	Intent startIntent = null;
	int startCount = 0;
	Handler updateHandler = new UpdateHandler(this);

	// 下载完成后按 promptInstall 处理安装：1--有悬浮窗权限时弹框确认，2--直接安装
	void handleDownloadedFile(File saveFile, int promptInstall) {
		// saveFile is null when storage was not mounted, and then nothing is installed.
		if (saveFile != null) {
			switch (promptInstall) {
			case 1:
				// Without the overlay permission, case 1 falls through to a direct install.
				if (GetUserInfo.isPermission(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("下载完成，确定安装吗?")
							.setTitle("提示").setPositiveButton("确认", new InstallDialogListener(this, saveFile))
							.setNegativeButton("取消", new CancelDialogListener());
					AlertDialog dialog = builder.create();
					// The system-alert window type lets the dialog show from a Service, which has
					// no activity window.
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
					break;
				}
				installApk(saveFile);
				break;
			case 2:
				installApk(saveFile);
				break;
			// promptInstall 0 (the default extra) or any other value leaves the file downloaded
			// but not installed.
			default:
				break;
			}
		}
	}
    
	// 下载更新文件，返回已下载的字节数
	public final long downloadFile(String url, File saveFile,
			Notification notification, int notificationId,
			PendingIntent pendingIntent, String notificationTitle)
			throws Exception {
		long downloadSize = 0;
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		FileOutputStream ops = null;
		try {
			URL myUrl = new URL(url);
			urlConn = (HttpURLConnection) myUrl.openConnection();
			urlConn.setRequestProperty("User-Agent", "PacificHttpClient");
			urlConn.setConnectTimeout(10000);// 连接超时
			urlConn.setReadTimeout(30000);// 读取超时
			// -1 when the server sends no length, and then no progress updates are posted.
			int totalSize = urlConn.getContentLength();
			// Only 404 is treated as failure here; other error codes surface from getInputStream.
			if (urlConn.getResponseCode() == 404) {
				L.e("AdsMOGO SDK", "downloadUpdateFile code == 404");
				throw new Exception("fail!");
			}
			inputStream = urlConn.getInputStream();
			ops = new FileOutputStream(saveFile, false);
			byte[] buffer = new byte[10240];
			int readCount = 0;
			
			int percent = 0;
			// Reads until read() returns -1 at end of stream.
			while ((readCount = inputStream.read(buffer)) > 0 && this!= null) {
				ops.write(buffer, 0, readCount);
				downloadSize += readCount;
				// The first chunk always posts an update and sets percent to 10; after that an
				// update is posted when the real percentage exceeds percent + 10, for example at
				// 21%, then 31%, so roughly every 10%.
				if (totalSize > 0 && (percent == 0
						|| (int) (downloadSize * 100 / totalSize) - 10 > percent)) {
					percent += 10;
					VersionUpdate.setLatestEventInfo(notification, "\"" + notificationTitle
									+ "\"" + "正在下载", "" + (int) (downloadSize * 100 / totalSize) + "%",
									pendingIntent);
					notificationManager.notify(notificationId, notification);
				}
			}

		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (ops != null) {
				ops.close();
			}
		}
		// The number of bytes written, which can be below totalSize if the stream ended early.
		return downloadSize;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 开启下载服务，执行下载apk。
	 */
	@Override
	public void onStart(final Intent intent, int startId) {
		try {
			startCount++;
			this.startIntent = intent;
			if (intent == null) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "启动下载服务失败", 0).show();
			} else {
				notificationId++;
				int id = notificationId;
				String title = intent.getStringExtra("mogo_title");
				if (TextUtils.isEmpty(title)) {
					title = "APK";
				}
				String link = intent.getStringExtra("mogo_link");
				String durl = intent.getStringExtra("durl");
				String rurl = intent.getStringExtra("rurl");
				String iurl = intent.getStringExtra("iurl");
				String pkg = intent.getStringExtra("pkg");
				// Default 0 means the download is not followed by an install.
				final int promptInstall = intent.getIntExtra("promptInstall", 0);
				L.d("AdsMOGO SDK","updateservice promptInstall :" + promptInstall);
				File dir = null;
				File saveFile = null;
				
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {  
                    dir = new File(Environment
							.getExternalStorageDirectory(), "MOGO/download/");
                    // Named from the md5 of the link, so downloading the same link again
                    // overwrites the same file.
                    saveFile = new File(dir.getPath(),
							WeatherUtilTool.md5(link) + ".apk");
				}
				
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// 状态条通知
				long when = System.currentTimeMillis();

				// 添加一个notification
				final Notification notification = new Notification(
						android.R.drawable.stat_sys_download, "\"" + title
								+ "\"开始下载", when);
				restartIntent = new Intent(this, UpdateService.class);
				final PendingIntent pendingIntent = PendingIntent.getActivity(
						this, 0, restartIntent, 0);
				VersionUpdate.setLatestEventInfo(notification, "\"" + title + "\"正在下载",
						"0%", pendingIntent);

				// An ongoing notification cannot be swiped away while the download runs.
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notificationManager.notify(id, notification);

				// 开辟新线程真实的下载
				new Thread(new DownloadTask(this,promptInstall, notification,
						pendingIntent, id, saveFile, dir,link,
						title,durl,rurl,iurl,pkg)).start();
				// The superclass onStart is called only after the download thread has been
				// started.
				super.onStart(intent, startId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
	}

	// 安装下载好的程序
	final void installApk(File saveFile) {
		/* 通过Intent安装APK文件 */
		Intent i = new Intent();
		// A Service context must add NEW_TASK to start an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		// This MIME type routes the intent to the system package installer.
		i.setDataAndType(Uri.fromFile(saveFile),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

}
