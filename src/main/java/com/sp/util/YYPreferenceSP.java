/*
 * Stores ad placement, ad manufacturer and a send-dialog flag in a private SharedPreferences file,
 * through a lazily created singleton. Every read and write looks the file up again through the
 * application instance, so it works only after BaseApplication.onCreate has set that instance.
 */
package com.sp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.BaseApplication;

/**
 * 广告等设置的本地存储
 */
public class YYPreferenceSP {
	private static final String PREFERENCE_NAME = "yy_preference_sp";
	private static final String KEY_AD_SHOW_INDEX = "adShowIndex";
	private static final String KEY_AD_MANUFACTURER = "adManufacturer";
	private static final String KEY_SHOW_SEND_DIALOG = "showSendDialog";

	private static YYPreferenceSP instance;

	private YYPreferenceSP() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the object holds no
	 * other state.
	 */
	public static synchronized YYPreferenceSP getInstance() {
		if (instance == null) {
			instance = new YYPreferenceSP();
		}
		return instance;
	}

	/**
	 * 广告显示位置
	 */
	public void setAdShowIndex(String adShowIndex) {
		// apply writes to disk in the background, while the in-memory value is visible to getters
		// at once.
		getPreferences().edit().putString(KEY_AD_SHOW_INDEX, adShowIndex).apply();
	}

	public String getAdShowIndex() {
		return getPreferences().getString(KEY_AD_SHOW_INDEX, "");
	}

	/**
	 * 广告厂商
	 */
	public void setAdManufacturer(String manufacturer) {
		getPreferences().edit().putString(KEY_AD_MANUFACTURER, manufacturer).apply();
	}

	public String getAdManufacturer() {
		return getPreferences().getString(KEY_AD_MANUFACTURER, "");
	}

	/**
	 * 注册后是否显示发送对话框
	 */
	public void setShowSendDialog(boolean showSendDialog) {
		getPreferences().edit().putBoolean(KEY_SHOW_SEND_DIALOG, showSendDialog).apply();
	}

	/**
	 * 每次从当前的 Application 取
	 */
	private SharedPreferences getPreferences() {
		return BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
