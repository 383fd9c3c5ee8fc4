/*
 * Keeps log text as files in a log folder under the app's cache directory, and the list of file
 * names in SharedPreferences as one string joined by |. write does nothing until init has created
 * the instance that holds the application context and device model. write appends a header and the
 * text to a file and records its name; read, delete and getFileNames serve the log page.
 */
package cn.drarito.framework.base.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.drarito.framework.base.net.NetUtils;
import cn.drarito.framework.base.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LogStorage {

	private Context context;
	private static LogStorage instance = null;// 单例模式

	/**
	 * Joins the file's lines decoded as UTF-8; readLine drops the line breaks, so the lines run
	 * together. Returns null when the file is absent or reading fails.
	 */
	public static synchronized String read(Context context, String fileName) {
		File file = getLogFile(context, fileName);
		String res = null;
		if (file != null && file.exists()) {
			FileInputStream fis = null;
			BufferedReader br = null;
			try {
				fis = new FileInputStream(file);
				br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
				String line = null;
				StringBuffer sb = new StringBuffer();
				while (true) {
					line = br.readLine();
					if (line != null) {
						sb.append(line);
					} else {
						break;
					}
				}
				res = sb.toString();
			} catch (Exception e) {
				// 异常时返回null
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return res;
	}

	private static String dirName = "log";
	private static final class Const {
		static final String SHARED_PREFERENCE_NAME = "LogFileNames";
		static final String KEY_FILENAMES = "filenames";
	}

	private static boolean enabled = true;// 总开关

	private String deviceName;

	public static List<String> getFileNames(Context context) {
		SharedPreferences pref = context.getSharedPreferences(Const.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Example: a stored value crash.log|e.log yields [crash.log, e.log]; an empty value yields
		// an empty list.
		String value = pref.getString(Const.KEY_FILENAMES, "");
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(value)) {
			for (String s : value.split("\\|")) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * Makes the instance that write needs: the application's context, and the device's model as
	 * the name in each entry's header.
	 */
	public static synchronized void init(Context context) {
		instance = new LogStorage();
		instance.context = context.getApplicationContext();
		instance.deviceName = android.os.Build.MODEL;
	}

	/**
	 * Does nothing until init has run; the class lock and the lock on the instance both serialize
	 * writers.
	 */
	public static synchronized void write(String tag, String fileName, String content) {
		// 初始化失败
		if (instance == null)
			return;
		// 写入时对实例加锁
		synchronized (instance) {

			Context context = instance.context;

			// createTimeLine reads instance.deviceName, so it can only run after the null check on
			// instance.
			content = createTimeLine(tag) + content + "\n";

			if (context == null)
				throw new NullPointerException("contex can not be null");

			// 总开关关闭时返回
			if (!enabled)
				return;

			// 检查文件名是否存在
			if (!getFileNames(context).contains(fileName) && !TextUtils.isEmpty(fileName)) {// 如果不存在，则需要添加
				// New, non-empty names are appended to the stored list; a name containing | would
				// be read back as two names.
				SharedPreferences pref = context.getSharedPreferences(Const.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
				String value = pref.getString(Const.KEY_FILENAMES, "");
				SharedPreferences.Editor editor = pref.edit();
				if (TextUtils.isEmpty(value)) {
					value = fileName;
				} else {
					value += "|" + fileName;
				}
				editor.putString(Const.KEY_FILENAMES, value);
				editor.commit();
			}

			File file = getLogFile(context, fileName);
			if (file != null) {
				FileOutputStream fos = null;

				try {
					// true opens the file in append mode, so each call adds an entry after the
					// earlier ones.
					fos = new FileOutputStream(file, true);
					byte[] bytes = content.getBytes("UTF-8");
					fos.write(bytes, 0, bytes.length);
					fos.flush();
					fos.close();
				} catch (Exception e) {
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the entry header: a line with device model, time-zone offset such as +0800 and IP
	 * address, then the optional tag and a timestamp in yyyy-MM-dd HH:mm:ss.SSS form.
	 */
	private static String createTimeLine(String tag) {
		StringBuffer sb = new StringBuffer();
		sb.append("\r\n");
		sb.append("========== ");
		sb.append("Create : " + "设备[" + instance.deviceName + "]");
		sb.append("  时区[" + new SimpleDateFormat("Z", Locale.ENGLISH).format(new Date()) + "]");
		sb.append("  IP[" + NetUtils.getIpAddress() + "]");
		sb.append(" ==========");
		sb.append("\n");
		// StringUtils.isEmpty also treats the text null as empty, so such a tag is left out.
		sb.append((StringUtils.isEmpty(tag) ? "" : tag + " : ") + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()) + " : ");// 当前时间
		return sb.toString();
	}

	public static synchronized void delete(Context context, String fileName) {
		File file = getLogFile(context, fileName);
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * Creates the log folder on every call so the file can be opened inside it; the result is
	 * never null.
	 */
	private static synchronized File getLogFile(Context context, String fileName) {
		File dir = new File(context.getCacheDir(), dirName);
		dir.mkdirs();
		File file = new File(dir, fileName);
		return file;
	}

}
