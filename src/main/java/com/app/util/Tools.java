/*
 * Static helpers used across the app. Toasts, dp conversion and manifest meta-data pass through to
 * BaseTools. The other helpers read the current user, config and preferences from YYApplication
 * and YYPreferences, or query Android services such as StatFs, ActivityManager and PackageManager.
 * Only isFastDoubleClick keeps state, in lastClickTime, and it is synchronized so concurrent
 * callers share one last time.
 */
package com.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.constants.Constants;
import com.app.model.Image;
import com.app.model.User;
import com.app.util.cache.YYPreferences;
import com.app.model.response.GetConfigInfoResponse;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 应用的常用工具
 */
public class Tools {
	/**
	 * 内部存储剩余空间低于此值（字节）视为已满
	 */
	private static final long INTERNAL_MEMORY_MIN = 10 * 1024 * 1024;

	public static void showToast(String msg) {
		BaseTools.showToast(msg);
	}

	public static void showToast(int resId) {
		BaseTools.showToast(resId);
	}

	public static int dp2px(float dp) {
		return BaseTools.dp2px(dp);
	}

	public static String getMeta(String key) {
		return BaseTools.getMeta(key);
	}

	public static boolean getMetaBoolean(String key) {
		// Boolean.parseBoolean is true only for "true", ignoring case; null or any other value
		// gives false.
		return Boolean.parseBoolean(getMeta(key));
	}

	/**
	 * 版本类型，清单 meta-data ver_type，没有时为 0
	 */
	public static int getVerType() {
		try {
			// A missing or non-numeric value makes parseInt throw NumberFormatException, which is
			// caught and gives 0.
			return Integer.parseInt(getMeta(Constants.META_VER_TYPE));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 当前用户是否付费用户（会员、包月或豆币用户），以服务器给的用户信息为准
	 */
	public static boolean isPay() {
		User user = YYApplication.getInstance().getCurrentUser();
		// Any one of the three flags equal to 1 is enough; no current user means not paying.
		return user != null && (user.getIsVipUser() == 1 || user.getIsMonthly() == 1 || user.getIsBeanUser() == 1);
	}

	/**
	 * 在桌面添加启动图标
	 */
	public static void addShortCut(Activity activity) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		// Setting "duplicate" to false asks the launcher not to add a second icon when one already
		// exists.
		shortcut.putExtra("duplicate", false);
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut relaunches the very activity passed in, found by its class name.
		launch.setClassName(activity, activity.getClass().getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		activity.sendBroadcast(shortcut);
	}

	/**
	 * 由字母和数字组成的随机串
	 */
	public static String createRandomString(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each of the length characters is drawn independently from the 62 letters and digits.
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	public static void showSystemSoftInputKeyboard(EditText editText) {
		// Focus comes first because SHOW_IMPLICIT may be ignored for a view that is not focused.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSystemSoftInputKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 风控事件上报；本应用没有接入风控 SDK，只记日志
	 */
	public static void uploadFMAgent(int type, Map<String, String> data) {
		// Logs only when LogUtils.DEBUG is set; otherwise the call does nothing.
		if (LogUtils.DEBUG) {
			LogUtils.i("uploadFMAgent type=" + type + " " + data);
		}
	}

	/**
	 * 内部存储是否已满
	 * @param isShowToast 已满时是否提示
	 */
	public static boolean isInternalMemoryFull(Context context, boolean isShowToast) {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// The threshold is 10 × 1024 × 1024 = 10,485,760 bytes. For example, 9 MB free counts as
		// full, while exactly the threshold does not.
		boolean full = stat.getAvailableBytes() < INTERNAL_MEMORY_MIN;
		if (full && isShowToast) {
			showToast("手机存储空间不足");
		}
		return full;
	}

	/**
	 * 应用是否在前台
	 */
	public static boolean isRunningForeground() {
		YYApplication app = YYApplication.getInstance();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Finds the app's process by a process name equal to the package name; no match,
				// or a null list, means not in the foreground.
				if (app.getPackageName().equals(process.processName)) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	private static long lastClickTime;

	/**
	 * 距上次（未被拦下的）点击不到 interval 毫秒时为 true
	 */
	public static synchronized boolean isFastDoubleClick(long interval) {
		long now = SystemClock.elapsedRealtime();
		long gap = now - lastClickTime;
		// Example with interval 500: clicks at 1000 and 1300 give false and then true.
		// lastClickTime stays 1000, so a click at 1600 gives false and becomes the new base. The
		// very first click always passes, and so does a clock reading below lastClickTime.
		if (lastClickTime != 0 && gap >= 0 && gap < interval) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 是否开启招呼信：女用户收到的招呼归到招呼信夹里，以配置为准
	 */
	public static boolean isOpenHelloLetter() {
		GetConfigInfoResponse config = YYApplication.getInstance().getConfigInfo();
		// Each link is null-checked; any missing part, or a helloLetter other than 1, means the
		// feature is off.
		return config != null && config.getDisturbCfg() != null && config.getDisturbCfg().getHelloLetter() == 1;
	}

	/**
	 * 是否上传过头像（含审核中的）
	 */
	public static boolean hasPortraitUn(Image image) {
		return image != null && !StringUtils.isEmpty(image.getImageUrl());
	}

	/**
	 * 是否有审核通过的头像
	 */
	public static boolean hasUpload(Image image) {
		// Same as hasPortraitUn, except that an image whose isMain is 10 is excluded.
		return hasPortraitUn(image) && image.getIsMain() != 10;
	}

	/**
	 * 是否游缘的应用（包名在 com.youyuan 下）；其他应用不显示评分
	 */
	public static boolean isYouYuanApp() {
		// Because of the trailing dot, a package named exactly com.youyuan, or one such as
		// com.youyuanx, does not match.
		return YYApplication.getInstance().getPackageName().startsWith("com.youyuan.");
	}

	/**
	 * 打开应用市场里本应用的页面，给应用评分
	 */
	public static void startMarket() {
		Context context = YYApplication.getInstance();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		// NEW_TASK is needed because the application context, not an activity, starts the store;
		// with no store app the toast is shown instead.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast("没有找到应用市场");
		}
	}

	/**
	 * 本应用签名的摘要，十六进制大写；algorithm 如 "MD5"。取不到时为空串
	 */
	public static String getSignatures(Context context, String algorithm) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			StringBuilder hex = new StringBuilder();
			// Only the first signature is digested, and each byte becomes two uppercase hex
			// digits, so byte 10 gives "0A". Any failure, such as an unknown algorithm, returns
			// the empty string.
			for (byte b : MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray())) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 当前用户是否男性（性别以登录时存下的为准）
	 */
	public static boolean isBoy() {
		// Gender 0 means male here; the value comes from preferences, not from the server user.
		return YYPreferences.getInstance().getGender() == 0;
	}

	/**
	 * 是否有头像：头像地址不为空
	 */
	public static boolean hasPortrait(String headUrl) {
		// Only a non-empty URL counts; unlike hasUpload, isMain is not checked.
		return !StringUtils.isEmpty(headUrl);
	}
}
