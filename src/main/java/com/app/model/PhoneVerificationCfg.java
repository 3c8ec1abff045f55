/*
 * Lazily created singleton that reads the phone-verification settings from the app config.
 */
package com.app.model;

import com.app.YYApplication;

/**
 * 手机认证对话框的设置，取自配置信息（/setting/getConfigInfo 的 otherCfg）
 */
public class PhoneVerificationCfg {
	private static PhoneVerificationCfg instance;

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized PhoneVerificationCfg getInstance() {
		if (instance == null) {
			instance = new PhoneVerificationCfg();
		}
		return instance;
	}

	/**
	 * 1 为不能关闭对话框
	 */
	public int getIsCanCloseDialog() {
		// The config is read again on every call, so updates show at once; a missing otherCfg
		// gives 0.
		OtherCfg otherCfg = YYApplication.getInstance().getConfigInfo().getOtherCfg();
		return otherCfg == null ? 0 : otherCfg.getIsCanCloseDialog();
	}
}
