/*
 * File helpers that pick a storage place in two steps: use external storage when it is mounted,
 * and otherwise the app's internal storage. initCacheFile builds the image folder under the cache
 * directory chosen by getDiskCacheDir. writeFileSdcard appends timestamped lines to one log file
 * on external storage.
 */
package com.yy.util.file;

import android.content.Context;
import android.os.Environment;

import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {
	/**
	 * 拍照、裁剪的图片放在缓存目录的这个子目录下
	 */
	private static final String IMAGE_DIR = "image";
	/**
	 * writeFileSdcard 写入的日志文件，在 SD 卡的 RESOURCE_DIRECTORY 下
	 */
	private static final String LOG_FILE = "log.txt";

	/**
	 * SD 卡是否已挂载可写
	 */
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 缓存目录：有 SD 卡时用 SD 卡上的应用缓存目录，否则用内部缓存目录
	 */
	public static File getDiskCacheDir(Context context) {
		File dir = null;
		// getExternalCacheDir can still return null while mounted, which the next check handles.
		if (checkSDCard()) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir;
	}

	/**
	 * 建好缓存目录及其图片子目录
	 */
	public static void initCacheFile(Context context) {
		File imageDir = new File(getDiskCacheDir(context), IMAGE_DIR);
		// mkdirs also creates the cache directory itself; a failure is only logged.
		if (!imageDir.exists() && !imageDir.mkdirs()) {
			LogUtils.e("initCacheFile mkdirs failed " + imageDir);
		}
	}

	/**
	 * 文件扩展名（不含点），如 a/b.jpg 得 jpg；没有时为 ""
	 */
	public static String getFileExtName(String path) {
		if (path == null) {
			return "";
		}
		String name = new File(path).getName();
		// Only the last path segment is searched, so a dot in a directory name does not count:
		// "x.tar.gz" gives "gz" and "a." gives "".
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * 调试日志：带时间追加一行到 SD 卡上的日志文件；没有 SD 卡时不写
	 */
	public static synchronized void writeFileSdcard(String message) {
		if (!checkSDCard()) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + FileConstants.RESOURCE_DIRECTORY);
		if (!dir.exists() && !dir.mkdirs()) {
			// Returns silently when the folder cannot be created, so logging never throws to the
			// caller.
			return;
		}
		FileWriter writer = null;
		try {
			// Opened in append mode, so earlier lines are kept.
			writer = new FileWriter(new File(dir, LOG_FILE), true);
			writer.write(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss") + " " + message + "\n");
		} catch (IOException e) {
			LogUtils.e(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					LogUtils.e(e);
				}
			}
		}
	}
}
