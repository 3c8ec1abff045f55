/*
 * Gives the paths of voice files as "<disk cache dir>/voice/<name>.amr", with one shared instance
 * that getInstance creates on first use.
 */
package com.app.util.voice;

import com.yy.BaseApplication;
import com.yy.util.file.FileUtils;

import java.io.File;

/**
 * 语音文件的存放位置：缓存目录下的 voice 子目录
 */
public class RecordFileOperator {
	private static RecordFileOperator instance;

	public static synchronized RecordFileOperator getInstance() {
		if (instance == null) {
			instance = new RecordFileOperator();
		}
		return instance;
	}

	/**
	 * 名为 name 的 amr 文件的路径；会员自己的语音以会员 id 为名。目录不存在时建好
	 */
	public String createFilePath(String name) {
		// The directory is made on every call; if it already exists, mkdirs does nothing. For
		// example, name "42" gives ".../voice/42.amr".
		File dir = new File(FileUtils.getDiskCacheDir(BaseApplication.getInstance()), "voice");
		dir.mkdirs();
		return new File(dir, name + ".amr").getAbsolutePath();
	}
}
