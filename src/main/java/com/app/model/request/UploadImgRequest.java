/*
 * Photo upload request holding a type code, an open input stream and the file extension, each
 * readable through a getter.
 */
package com.app.model.request;

import java.io.InputStream;

public class UploadImgRequest {
	/**
	 * 1 头像，2 相册
	 */
	private int type;
	private InputStream file;
	/**
	 * 文件扩展名
	 */
	private String suffix;

	public UploadImgRequest(int type, InputStream file, String suffix) {
		this.type = type;
		this.file = file;
		this.suffix = suffix;
	}

	public int getType() {
		return type;
	}

	public InputStream getFile() {
		return file;
	}

	public String getSuffix() {
		return suffix;
	}
}
