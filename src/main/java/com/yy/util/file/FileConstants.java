package com.yy.util.file;

/**
 * 文件目录常量
 */
public class FileConstants {
	/**
	 * 应用在 SD 卡根目录下的文件夹，接在 Environment.getExternalStorageDirectory() 的路径后面
	 */
	public static final String RESOURCE_DIRECTORY = "/yy/resource/";
}
