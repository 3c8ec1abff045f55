/*
 * Version check reply with an update flag, update text and a URL, all read-only.
 */
package com.app.model.response;

public class CheckVersionResponse {
	/**
	 * 1 有新版本
	 */
	private int isUpdate;
	private String updateInfo;
	private String url;

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public String getUrl() {
		return url;
	}
}
