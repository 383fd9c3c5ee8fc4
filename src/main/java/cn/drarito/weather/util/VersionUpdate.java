/*
 * Checks for a newer app version, downloads it and starts the system installer, all through one
 * shared instance from getInstance(). checkVersion stores the context and listener, then logs in
 * through WeatherApi with a VersionCheckCallback, and the dialogs, VersionUpdateTask and the
 * handler carry the flow on from there. A finished download is saved in shared preferences (app
 * type, directory, size) so that checkAPKExist can offer the same file again if its size, app type
 * and signature still match. setExitFlag ends a run: it blocks the update dialog, new downloads
 * and the installer start, and it drops the singleton.
 */
package cn.drarito.weather.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.WeatherApi;
import cn.drarito.weather.api.util.NetUtil;
import cn.drarito.weather.view.dialog.UpdateDialog;
import cn.drarito.weather.view.dialog.UpdateDialog.VersionDialogType;

import java.io.File;
import java.util.Arrays;

/**
 * 版本更新
 */
public class VersionUpdate {

	/** 是否正在加载版本信息 */
	static boolean isLoading = false;
	static String appUrl;
	/** 是否强制更新 */
	boolean forceUpdate = false;
	/**
	 * Joined with the recorded directory in checkAPKExist to rebuild the downloaded package's
	 * location.
	 */
	final private String fileName = "itv_weather20140918.apk";// 安装包的名字

	/**
	 * Message codes for the handler; ERROR and SUCCESS must stay distinct.
	 */
	private static final int ERROR = 101;

	/**
	 * These keys are read by checkAPKExist, filled by record() and reset by updatedRecord().
	 */
	@SuppressWarnings("unused")
	private final String SP_NAME = "version_update";
	@SuppressWarnings("unused")
	private final String RECORD_FILEPATH = "file_path";
	@SuppressWarnings("unused")
	private final String RECORD_DOWNLOADED = "file_downloaded";
	/** 文件的大小 */
	@SuppressWarnings("unused")
	private final String RECORD_FILESIZE = "file_size";
	/** app种类 */
	@SuppressWarnings("unused")
	private final String RECORD_APPTYPE = "app_type";

	private static final int SUCCESS = 102;

	Context mContext;
	NotificationManager notificationManager;

	/** versiondialog */
	UpdateDialog checkDialog;
	int progress; // 进度条
	/**
	 * The package to install; checkAPKExist points it at the recorded path, and record() and
	 * installAPK() read it.
	 */
	File file;
	private Notification notification;
	private PendingIntent pendingIntent;

	VersionUpdateListener updateListener;
	Logger logger = Logger.getLogger(VersionUpdate.class);

	/**
	 * Held until release() nulls it, so the next getInstance() call builds a fresh instance with
	 * exitApp false.
	 */
	private static VersionUpdate stance;

	private String title;

	/**
	 * Bound to the looper of the thread that creates the instance, so ERROR and SUCCESS are
	 * handled on that thread.
	 */
	Handler handler = new Handler(Looper.myLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// Clearing the static isLoading lets a later checkVersion run instead of being refused
			// with a toast.
			case VersionUpdate.ERROR:
				if (null != checkDialog)
					checkDialog.cancel();
				isLoading = false;
				setExitFlag();
				break;
			// 弹出安装对话框
			case VersionUpdate.SUCCESS:

				// The finished download is recorded first, so a later check offers to install it
				// (installAPK() wipes the record again when the signature differs). installAPK()
				// must run before setExitFlag(): it starts the installer only while exitApp is false.
				record();
				installAPK();

				setExitFlag();

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Directory saved under RECORD_FILEPATH by record(); checkAPKExist joins it with fileName.
	 */
	String fullName = "";
	boolean exitApp = false;

	public void setExitFlag() {
		exitApp = true;
		release();
	}

	private VersionUpdate() {
		exitApp = false;

	}

	public static VersionUpdate getInstance() {
		if (null == stance) {
			synchronized (VersionUpdate.class) {
				if (null == stance) {
					stance = new VersionUpdate();
				}
			}
		}
		return stance;
	}

	/**
	 * Uses notification id 8530, the same id showNotification posts under, then clears the shared
	 * instance's context and manager and drops it.
	 */
	private void release() {
		if (null != notificationManager) {
			notificationManager.cancel(8530);
		}
		if (null != stance) {
			stance.mContext = null;
			stance.notificationManager = null;
			stance = null;
		}
	}

	/**
	 * 检测更新
	 * 
	 * @param mContext
	 * @param type
	 *            为CheckType.SETTING时检测结果会弹出提示
	 * @param listener
	 *            监听
	 */
	public void checkVersion(final Context mContext, CheckType type, final VersionUpdateListener listener) {

		// Wrapping the listener in the adapter lets a null listener pass, since the adapter checks
		// for null before forwarding.
		checkVersion(mContext, type, new VersionUpdateAdapter(listener));

	}

	/**
	 * 检测更新
	 * 
	 * @param mContext
	 * @param type
	 *            为CheckType.SETTING时检测结果会弹出提示
	 * @param listener
	 *            监听
	 */
	public void checkVersion(final Context mContext, final CheckType type, final VersionUpdateAdapter listener) {
		if (type == null) {
			throw new NullPointerException("CheckType can not be null");
		}

		// isLoading is static, so it applies across instances; while it is true nothing is stored
		// and only a toast appears.
		if (isLoading) {
			Toast.makeText(mContext, R.string.msg_is_updating, Toast.LENGTH_SHORT).show();
		} else {
			this.mContext = mContext;
			this.updateListener = listener;

			if (NetUtil.checkNet(this.mContext)) {

				// Only SETTING shows the checking dialog; OTHER checks silently.
				if (type == CheckType.SETTING) {
					showCheckingDialog();
				}
				// 创建用户
				WeatherApi.login(this.mContext, false, new VersionCheckCallback(VersionUpdate.this, type));

			} else {
				// Without a network the listener hears loginError, and only a SETTING check also
				// shows a toast.
				if (null != updateListener) {
					updateListener.loginError();
				}
				if (type == CheckType.SETTING) {
					Toast.makeText(this.mContext, R.string.net_noconnect, Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * 删除已下载的安装包并清除下载记录
	 */
	public void deleteApkFiles() {
		if (hasSDCard()) {
			// Packages are removed from the external download directory, when storage is mounted,
			// and from internal files; then the record is cleared so no stale install is offered.
			String newPath = Environment.getExternalStorageDirectory().getPath() + "/itv/newweather/version/apk";
			deleteFiles(newPath);
		}
		String oldPath = mContext.getFilesDir().getAbsolutePath();
		deleteFiles(oldPath);
		updatedRecord();
	}

	private void deleteFiles(String filePath) {
		if (!StringUtils.isEmpty(filePath)) {

			File dir;
			try {
				dir = new File(filePath);
				// A file is deleted only if it passes ApkFileFilter and its name also ends in apk;
				// an exception is printed and stops the loop.
				File[] fs = dir.listFiles(new ApkFileFilter(this));
				if (fs != null) {
					for (File f : fs) {
						if (null != f && f.getName().endsWith("apk")) {
							f.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void makeNotification() {
		// Built once per instance; showNotification uses these fields, so this must run first.
		if (null == notificationManager) {
			notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			CharSequence tickerText = mContext.getText(R.string.app_name);
			title = mContext.getResources().getString(R.string.version_loading_name);
			int smallIconId = R.drawable.ic_launcher;
			notification = new Notification(smallIconId, tickerText, System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The empty intent makes a tap on the notification open nothing in particular.
			pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
			setLatestEventInfo(notification, title, "0%", pendingIntent);
		}
	}

	/**
	 * 显示检测对话
	 */
	public void showCheckingDialog() {
		checkDialog = new UpdateDialog(VersionDialogType.VERION_CHECK);
		checkDialog.showDialog(mContext);
	}

	/**
	 * mContext must be an Activity; otherwise the cast throws, the exception is printed and the
	 * process keeps running.
	 */
	final void checkForceExit() {
		try {
			// 需要强制更新
			if (forceUpdate) {
				// 提示用户
				Toast.makeText(mContext, R.string.version_force_update, Toast.LENGTH_SHORT).show();
				// 关闭本窗口
				((Activity) mContext).finish();
				// 结束进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示更新对话框
	 * 
	 * @param url
	 */
	final void showUpdateDialog(String url) {

		// After setExitFlag no download dialog appears; its button clicks go to
		// UpdateDialogListener.
		if (!exitApp) {
			UpdateDialog dialog = new UpdateDialog(VersionDialogType.VERSION_DOWNLOAD);
			dialog.setData(url);
			dialog.showDialog(mContext);
			dialog.setOnBtnClickListener(new UpdateDialogListener(VersionUpdate.this));
		}
	}

	/**
	 * 显示安装对话
	 */
	final void showInstallDialog() {
		// Unlike the download dialog, this one is shown whatever exitApp holds.
		UpdateDialog dialog = new UpdateDialog(VersionDialogType.VERSION_UPDATE);
		dialog.showDialog(mContext);
		dialog.setOnBtnClickListener(new InstallDialogListener(VersionUpdate.this));
	}

	final void downLoadNewVersion() {
		if (!exitApp) {
			VersionUpdateTask task = new VersionUpdateTask(this);
			task.execute();
		}

	}

	/**
	 * A package whose signatures differ from this app's is never opened; it and the record are
	 * wiped instead, as on any exception.
	 */
	final void installAPK() {
		try {
			if (!hasAppSignature(file)) {
				deleteApkFiles();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!exitApp)
				mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			deleteApkFiles();
		}
	}

	/** 判断是否有sdcard */
	final boolean hasSDCard() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * Every check must pass. For example, a recorded size of 5000000 against a partial file of
	 * 4200000 bytes gives false, and so does any exception.
	 */
	final boolean checkAPKExist() {
		boolean bExist = false;
		try {
			SharedPreferences setting = mContext.getSharedPreferences(SP_NAME, 0);
			boolean isExists = setting.getBoolean(RECORD_DOWNLOADED, false);
			if (isExists) {
				String filePath = setting.getString(RECORD_FILEPATH, "");
				long fileSize = setting.getLong(RECORD_FILESIZE, 0L);
				file = new File(filePath, fileName);
				if (null != file && file.exists()) {
					long readFileSize = file.length();
					if (readFileSize == fileSize) {
						String appType = setting.getString(RECORD_APPTYPE, "");
						if (appType.equals(getAppType()) && hasAppSignature(file)) {
							bExist = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bExist;
	}

	/** 安装包的签名是否与本程序一致 */
	private boolean hasAppSignature(File apk) {
		// Signature arrays must match element by element and in the same order; a package with no
		// signatures fails.
		if (null == apk || !apk.exists()) {
			return false;
		}
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		try {
			PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (null == archive || null == archive.signatures || archive.signatures.length == 0
					|| null == own.signatures) {
				return false;
			}
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 更新记录 */
	private void updatedRecord() {
		// Resets to the defaults that checkAPKExist reads, so it then returns false.
		SharedPreferences setting = mContext.getSharedPreferences(SP_NAME, 0);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(RECORD_APPTYPE, "");
		editor.putBoolean(RECORD_DOWNLOADED, false);
		editor.putString(RECORD_FILEPATH, "");
		editor.putLong(RECORD_FILESIZE, 0L);
		editor.commit();
	}

	/**
	 * Needs file to be set; the size stored here is compared with the file length in
	 * checkAPKExist.
	 */
	final void record() {
		SharedPreferences setting = mContext.getSharedPreferences(SP_NAME, 0);
		String appType = getAppType();
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(RECORD_APPTYPE, appType);
		editor.putBoolean(RECORD_DOWNLOADED, true);
		editor.putString(RECORD_FILEPATH, fullName);
		editor.putLong(RECORD_FILESIZE, file.length());
		editor.commit();
	}

	/**
	 * 获取本程序的类别
	 */
	private String getAppType() {
		// If the manifest has no meta-data, the exception is printed and "" is returned; a missing
		// apptype key gives null.
		String appType = "";
		try {
			PackageManager packageManager = mContext.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			appType = appInfo.metaData.getString("apptype");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appType;
	}

	/**
	 * Progress 42 shows "42%"; at 100 or after exit the notification is cancelled rather than
	 * posted.
	 */
	public void showNotification(int progress) {
		if (!exitApp) {
			String text = progress + "%";
			setLatestEventInfo(notification, title, text, pendingIntent);
			if (100 > progress && !exitApp) {
				notificationManager.notify(8530, notification);
			} else {
				notificationManager.cancel(8530);
			}
		} else {
			notificationManager.cancel(8530);
		}
	}

	/** Notification.setLatestEventInfo left the platform in API 23: the same fields, set directly. */
	public static void setLatestEventInfo(Notification notification, CharSequence title, CharSequence text, PendingIntent intent) {
		// Writes the title, text and tap intent straight into the notification's extras and
		// fields.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notification.contentIntent = intent;
	}

	/**
	 * 检查升级类型
	 */
	public enum CheckType {
		/**
		 * SETTING shows the checking dialog and toasts; OTHER stays silent.
		 */
		OTHER, SETTING
	}

	/**
	 * 升级监听
	 */
	public interface VersionUpdateListener {
		/**
		 * 当登录失败的时候，不会进行版本检测。
		 */
		public void loginError();

		/**
		 * 登录成功时回调
		 */
		public void loginSuccssful();
	}

	/**
	 * 升级监听的适配器
	 */
	public class VersionUpdateAdapter implements VersionUpdateListener {
		/**
		 * May be null; each callback forwards only when it is set.
		 */
		VersionUpdateListener listener;

		public VersionUpdateAdapter() {
			super();
		}

		public VersionUpdateAdapter(VersionUpdateListener listener) {
			super();
			this.listener = listener;
		}

		@Override
		public void loginError() {
			if (null != listener) {
				listener.loginError();
			}
		}

		@Override
		public void loginSuccssful() {
			if (null != listener) {
				listener.loginSuccssful();
			}
		}

	}

}
