/*
 * Caches bitmaps as .jpg files named by HashUtil.hash of a key, kept either under the external
 * storage root plus a caller-given directory or under screenShot in the app's files directory. The
 * cache methods turn the bitmap into bytes with BitmapUtil, create the parent folders and stream
 * the bytes through write. The load methods rebuild the same path from the same key and decode the
 * file, returning null when it is absent. The rest covers recursive deletion, channel copying, a
 * crop-background location and external storage checks.
 */
package cn.drarito.weather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.drarito.framework.base.digest.HashUtil;
import cn.drarito.framework.base.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * 提供文件存取和获取等相关方法
 */
public class FileUtil {
	private static final int BUFFER_SIZE = 4096;

	private static final String TAG = "cn.drarito.weather.util.FileUtil";

	/**
	 * 截屏图片存储路径根目录
	 */
	private static final String SCREEN_SHOOT = File.separator + "screenShot"
			+ File.separator;
	
	/**
	 * sd卡路径
	 */
	private static final String sdpath  = getSDPath();

	/**
	 * dir is concatenated directly between the storage root and the hash, so it must begin and end
	 * with a separator, as in "/itv/newweather/screenShot/".
	 */
	public static void bitmapCacheOnDisc(String dir, String key, Bitmap b) {
		byte[] arr = BitmapUtil.bitmap2byte(b);
		ByteArrayInputStream bais = new ByteArrayInputStream(arr);
		String localPath = createSDAvailablePath(dir, HashUtil.hash(key.getBytes()));
		File file = new File(localPath);

		File parent = file.getParentFile();
		// Parent folders are created first because FileOutputStream cannot open a file in a
		// missing directory.
		if (!parent.exists()) {
			parent.mkdirs();
		}

		write(bais, file);
	}

	public static void bitmapCachePrivate(Context context, String key, Bitmap b) {
		byte[] arr = BitmapUtil.bitmap2byte(b);

		ByteArrayInputStream bais = new ByteArrayInputStream(arr);

		String filePath = createCacheAvailablePath(context, HashUtil.hash(key.getBytes()));
		File file = new File(filePath);

		File parent = file.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}

		write(bais, file);
	}

	/**
	 * Shared by bitmapCachePrivate, loadBitmapPrivate and getScreenShotPrivate, so a private
	 * screenshot load reads whatever bitmapCachePrivate stored under the same key.
	 */
	public static String createCacheAvailablePath(Context context, String sha1) {
		String path = context.getFilesDir().getAbsolutePath();
		return  path + SCREEN_SHOOT + sha1 + ".jpg";
	}

	public static String createSDAvailablePath(String dir, String sha1) {
		return getSDPath() + dir + sha1 + ".jpg";
	}
	
	/**
	 * 删除指定文件, 如果是目录, 则递归删除其中的文件
	 * @param file
	 */
	public static void clear(File file) {
		// Recurses into subdirectories and deletes their files, warning on each failure; the final
		// delete removes only regular files, so directories themselves are left in place, emptied.
		if (file == null) {
			return;
		}
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				if (child.isDirectory()) {
					clear(child);
				} else {
					if (!child.delete()) {
						Log.w(TAG, "Failed to delete : " + child.getAbsolutePath());
					}
				}
			}
		}
		delete(file);
	}
	
	/**
	 * Returns false without trying when file is a directory or does not exist.
	 */
	public static boolean delete(File file) {
		boolean deleted = false;
		if (file.isFile()) {
			if (!(deleted = file.delete())) {
				Log.w(TAG, "Failed to delete : " + file.getAbsolutePath());
			}
		}
		return deleted;
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1; the finally block flushes and closes the
	 * output and closes the input whether or not the copy completed.
	 */
	private static void write(InputStream is, File outfile) {
		OutputStream os = null;
		int n = 0;
		byte[] buffer = new byte[4096];

		try {
			// createNewFile keeps an existing file, but FileOutputStream truncates it, so a cached
			// entry for the same key is replaced.
			outfile.createNewFile();
			os = new FileOutputStream(outfile);
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		} catch (IOException e) {
		} finally {
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static Bitmap loadBitmapOnDisc(String dir, String key) {
		String localPath = createSDAvailablePath(dir, HashUtil.hash(key.getBytes()));

		File file = new File(localPath);
		Bitmap b = null;
		if (file.exists()) {
			b = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return b;
	}

	public static Bitmap loadBitmapPrivate(Context context, String key) {
		String filePath = createCacheAvailablePath(context, HashUtil.hash(key.getBytes()));
		File file = new File(filePath);
		Bitmap b = null;
		if (file.exists()) {
			b = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return b;
	}

	/**
	 * Reads the fixed directory used by getScreenShotFile, matching what bitmapCacheOnDisc writes
	 * when called with that same dir.
	 */
	public static Bitmap loadScreenShotOnDisc(String key) {
		File file = getScreenShotFile(key);

		Bitmap b = null;
		if (file.exists()) {
			b = BitmapFactory.decodeFile(file.getPath());
		}

		return b;
	}

	public static Bitmap loadScreenShotPirvate(Context context, String key) {
		File file = getScreenShotPrivate(context, key);

		Bitmap b = null;
		if (file.exists()) {
			b = BitmapFactory.decodeFile(file.getPath());
		}

		return b;
	}

	public static File getScreenShotFile(String key) {
		String fileName = createSDAvailablePath("/itv/newweather/screenShot/", HashUtil.hash(key.getBytes()));
		return new File(fileName);
	}

	public static File getScreenShotPrivate(Context context, String key) {
		String fileName = createCacheAvailablePath(context, HashUtil.hash(key.getBytes()));
		return new File(fileName);
	}

	/**
	 * 根据名称获取裁剪背景的保存文件, getFilesDir()路径为应用私有目录
	 * 
	 * @param context
	 * @param resName
	 * @return
	 */
	public static File getCropBgFileByName(Context context, String resName) {
		// Only the parent folder is created, not the file; null is returned when that folder
		// cannot be made.
		File file = context.getFilesDir();
		String cropBgPath = file.getAbsolutePath()
				+ "/customCropBackground/";
		String bgPath = cropBgPath + resName;

		File bgFile = new File(bgPath);

		File pFile = bgFile.getParentFile();

		if (!pFile.exists()) {
			if (!pFile.mkdirs()) {
				Log.e("PhotoGridActivity",
						"error mkdirs in getBgFileByName() : "
								+ pFile.getAbsolutePath());
				bgFile = null;
			}
		}

		return bgFile;
	}
	
	
	/**
	 * sd卡是否可用
	 * @return
	 */
	public static boolean sdAvailable(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * 获取sd卡路径
	 * @return
	 */
	public static String getSDPath(){
		// sdpath is initialised by calling this method before it has a value. When it holds a
		// non-empty path, that path is reused; otherwise each call re-checks the mount state and
		// may return null.
		return  !StringUtils.isEmpty(sdpath) ? sdpath : sdAvailable() ? Environment.getExternalStorageDirectory().toString() : null;
	}
	
	/**
	 * 将一个文件拷贝到另一个文件
	 * @param fromFile
	 * @param toFile
	 */
	public static boolean copy(File fromFile , File toFile){
		FileInputStream ins = null;
		FileOutputStream out = null;
		FileChannel fcin = null,fcout = null;
		try {
			ins = new FileInputStream(fromFile); 
			out = new FileOutputStream(toFile); 
			
			fcin = ins.getChannel(); 
			fcout = out.getChannel(); 
			
			// transferFrom may move fewer bytes than asked, so the loop advances position until it
			// reaches the source size; an empty source runs once with size 0 and exits.
			long size = fcin.size(); 
			long position = 0;
			do { 
				position += fcout.transferFrom(fcin, position, size - position); 
			} while (position < size);
			// Returns true only after the loop; any exception is logged and the method returns
			// false after the finally block closes both streams and both channels.
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Error to copy : " + fromFile.getAbsolutePath());
			e.printStackTrace();
		} finally{
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					Log.e(TAG, "Failed to close fileinputstream : " + fromFile.getAbsolutePath());
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "Failed to close fileinputstream : " + toFile.getAbsolutePath());
					e.printStackTrace();
				}
			}
			if (fcin != null) {
				try {
					fcin.close();
				} catch (IOException e) {
					Log.e(TAG, "Failed to close file channels : " + fromFile.getAbsolutePath());
					e.printStackTrace();
				}
			} 
			if (fcout != null) {
				try {
					fcout.close();
				} catch (IOException e) {
					Log.e(TAG, "Failed to close file channels : " + toFile.getAbsolutePath());
					e.printStackTrace();
				}
				
			} 
		}
		return false;
	}
	
}
