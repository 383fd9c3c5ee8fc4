/*
 * Static file helpers: one deletes a file or the contents of a directory tree depth first, the
 * other copies a stream into a freshly created file.
 */
package cn.drarito.framework.base.file;

import cn.drarito.framework.base.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作工具类
 * 
 */
public class FileUtils {

	private static final Logger logger = Logger.getLogger(FileUtils.class);

	/**
	 * 删除文件
	 * 
	 * @param file
	 *            删除的文件
	 */
	public static void delete(File file) {
		// Children are handled depth first, since a directory must be empty to be deleted; an
		// empty or unlistable directory is deleted at once.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (File f : files) {
					delete(f);
					f.delete();
				}
			}
		} else {
			file.delete();
		}
	}

	/**
	 * 将输入流写入到文件
	 * 
	 * @param input
	 *            输入流
	 * @param file
	 *            目标文件
	 */
	public static void writeToFile(InputStream input, File file) {
		FileOutputStream fos = null;
		try {
			// An existing file is replaced, so it ends up holding only the stream's bytes.
			if (file.exists())
				file.delete();
			file.getParentFile().mkdirs();
			file.createNewFile();

			fos = new FileOutputStream(file);
			byte[] bytes = new byte[1024];
			while (true) {
				// Copies 1024 bytes at a time until read returns no bytes; any failure surfaces as
				// a RuntimeException.
				int read = input.read(bytes);
				if (read > 0)
					fos.write(bytes, 0, read);
				else
					break;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The caller's input stream is closed here too.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
