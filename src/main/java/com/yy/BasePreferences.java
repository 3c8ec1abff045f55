/*
 * Wraps one SharedPreferences file in a lazily created singleton with typed getters and setters,
 * and reads screen size live from the application's display metrics. The file is opened in the
 * constructor through BaseApplication.getInstance, so the first getInstance call must come after
 * the application's onCreate. The constructor and sp are protected, so subclasses can add their
 * own keys to the same file.
 */
package com.yy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * 与具体应用无关的本地设置：会话 id、屏幕尺寸；应用的设置（YYPreferences）存在同一个文件里
 */
public class BasePreferences {
	private static BasePreferences instance;
	protected final SharedPreferences sp;

	protected BasePreferences() {
		sp = BaseApplication.getInstance().getSharedPreferences("yy_preferences", Context.MODE_PRIVATE);
	}

	public static synchronized BasePreferences getInstance() {
		if (instance == null) {
			instance = new BasePreferences();
		}
		return instance;
	}

	public String getSessionId() {
		return sp.getString("sessionId", "");
	}

	public void setSessionId(String sessionId) {
		sp.edit().putString("sessionId", sessionId).apply();
	}

	public int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	private DisplayMetrics getDisplayMetrics() {
		return BaseApplication.getInstance().getResources().getDisplayMetrics();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	/**
	 * A missing key reads as 0.
	 */
	public int getSpInt(String key) {
		return sp.getInt(key, 0);
	}

	public void setSpInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}
}
