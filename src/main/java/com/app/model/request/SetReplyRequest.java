/*
 * Upload request for a voice recording. Unlike most request bodies here, it has a getter for every
 * field.
 */
package com.app.model.request;

import java.io.InputStream;

/**
 * 上传自我介绍语音
 */
public class SetReplyRequest {
	private int fileType;
	/**
	 * 录音时长
	 */
	private int timeLength;
	private InputStream file;
	private String fileExt;
	/**
	 * 文件字节数
	 */
	private long fileSize;

	/**
	 * The stream is stored without being read or closed, and fileSize is taken from the caller,
	 * not measured from the stream.
	 */
	public SetReplyRequest(int fileType, int timeLength, InputStream file, String fileExt,
			long fileSize) {
		this.fileType = fileType;
		this.timeLength = timeLength;
		this.file = file;
		this.fileExt = fileExt;
		this.fileSize = fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public InputStream getFile() {
		return file;
	}

	public String getFileExt() {
		return fileExt;
	}

	public long getFileSize() {
		return fileSize;
	}
}
