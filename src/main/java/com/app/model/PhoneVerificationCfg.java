package com.app.model;

/**
 * 手机认证对话框的设置
 */
public class PhoneVerificationCfg {
	private static PhoneVerificationCfg instance;
	/**
	 * 1 为不能关闭对话框
	 */
	private int isCanCloseDialog;

	public static synchronized PhoneVerificationCfg getInstance() {
		if (instance == null) {
			instance = new PhoneVerificationCfg();
		}
		return instance;
	}

	public int getIsCanCloseDialog() {
		return isCanCloseDialog;
	}
}
