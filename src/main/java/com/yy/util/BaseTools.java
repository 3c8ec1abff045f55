/*
 * Static helpers that mostly use the application instance as their Context, so they work without
 * an Activity. Errors from metadata lookup are logged and turned into an empty string.
 */
package com.yy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.yy.BaseApplication;
import com.yy.widget.Toast;

/**
 * 与具体应用无关的常用工具
 */
public class BaseTools {
	public static boolean checkPermission(Context context, String permission) {
		// Checks the permission for this app's own process and user id.
		return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	public static void showToast(String msg) {
		// Uses the application context, so a toast can be shown after the calling Activity has
		// finished.
		Toast.makeText(BaseApplication.getInstance(), msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static void showToast(int resId) {
		showToast(BaseApplication.getInstance().getString(resId));
	}

	public static int dp2px(float dp) {
		float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5, which becomes 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 清单 application 下的 meta-data 值，没有时为 ""
	 */
	public static String getMeta(String key) {
		try {
			Context context = BaseApplication.getInstance();
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object value = ai.metaData.get(key);
				if (value != null) {
					// toString turns non-string values, such as numbers, into text as well.
					return value.toString();
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return "";
	}

	/**
	 * 是否有界面能处理这个 Intent
	 */
	public static boolean isIntentSafe(Context context, Intent intent) {
		// Flag 0 matches any activity that accepts the intent, not only default ones.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
