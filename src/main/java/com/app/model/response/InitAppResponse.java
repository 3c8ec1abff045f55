/*
 * Startup reply of three int codes, including isMobileReg and realnameScope, plus a permission
 * message, all read-only.
 */
package com.app.model.response;

public class InitAppResponse {
	private int isSucceed;
	private int isMobileReg;
	private int realnameScope;
	private String permissionMsg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public int getIsMobileReg() {
		return isMobileReg;
	}

	public int getRealnameScope() {
		return realnameScope;
	}

	public String getPermissionMsg() {
		return permissionMsg;
	}
}
