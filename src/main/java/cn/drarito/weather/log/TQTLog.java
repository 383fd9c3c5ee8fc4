/*
 * Appends timestamped entries to per-category log files, and reads and deletes those files.
 * getLogFile picks the location: /itv/newweather/log on external storage when it is mounted,
 * otherwise the app's private files directory. saveLog, readLog and deleteLog all find their file
 * through getLogFile. Each of these four is static synchronized on the class, so their calls never
 * run at the same time. The shared isOpen switch, also read by PushLog, stops saving for every
 * type except ERRORLOG_POST.
 */
package cn.drarito.weather.log;

import android.content.Context;
import android.os.Environment;

import cn.drarito.weather.util.DateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

/**
 * 日志记录 日志开关 是否保存至SDCARD 如果否 存在于手机内存中
 */
public class TQTLog {

	/**
	 * Package-private so that PushLog, in the same package, can read it; setEnabled is the only
	 * method here that changes it.
	 */
	static boolean isOpen = true;

	/**
	 * 存取的日志文件
	 */
	public synchronized static File getLogFile(Context context, LogType type) {
		File appFileDirectory = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appFileDirectory = new File(Environment.getExternalStorageDirectory() + "/itv/newweather/log");
			if (!appFileDirectory.exists()) {
				appFileDirectory.mkdirs();
			}

		} else {
			return new File(context.getFilesDir(), type.fileName);
		}
		return new File(appFileDirectory, type.fileName);
	}

	/**
	 * 写入日志 给日志项加上时间, 可选加上分割线
	 */
	public synchronized static void saveLog(Context context, LogType type, String log, boolean device) {
		// ERRORLOG_POST is written even when isOpen is false, because this check compares its file
		// name, not only the switch.
		if(isOpen || type.fileName.equals(LogType.ERRORLOG_POST.fileName)){
			// Each entry gets ",时间:", the current time formatted by DateUtil.MM_DDHHmm, and a
			// CRLF; device=true adds a separator line after it.
			log += ",时间:" + DateUtil.MM_DDHHmm().format(new Date()) + "\r\n";
			if (device) {
				log += "............分割线.........." + "\r\n";
			}
			File file = getLogFile(context, type);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file, true);
				byte[] data = log.getBytes();
				fos.write(data, 0, data.length);
				fos.flush();
				fos.close();
			} catch (Exception e) {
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
	}

	/**
	 * 日志的删除
	 */
	public synchronized static void deleteLog(Context contex, LogType type) {
		File file = getLogFile(contex, type);
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * 日志的读取
	 */
	public synchronized static String readLog(Context context, LogType type) {
		String result = null;
		File file = getLogFile(context, type);
		// readLine strips the line endings, so all lines are joined into one continuous string; a
		// missing file, or a read failure before the result is set, returns null.
		if (file != null && file.exists()) {
			FileInputStream fis = null;
			BufferedReader br = null;
			try {
				fis = new FileInputStream(file);
				br = new BufferedReader(new InputStreamReader(fis));
				StringBuffer sBuffer = new StringBuffer();
				String str = null;
				while ((str = br.readLine()) != null) {
					sBuffer.append(str);
				}
				result = sBuffer.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	public static void setEnabled(boolean enabled) {
		isOpen = enabled;
	}
}
