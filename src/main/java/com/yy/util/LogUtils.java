/*
 * Thin wrappers over android.util.Log that turn any message into text. They use the "YY" tag
 * unless one is given. None of them check DEBUG themselves.
 */
package com.yy.util;

import android.util.Log;

/**
 * 日志工具；DEBUG 为 false 时调用方不打印
 */
public class LogUtils {
	private static final String TAG = "YY";
	/**
	 * Public and mutable; callers test it before logging, as ExitUtils does.
	 */
	public static boolean DEBUG = false;

	public static void d(Object msg) {
		// String.valueOf makes a null message print as "null" instead of throwing.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(Object msg) {
		if (msg instanceof Throwable) {
			// A Throwable is passed as the exception argument so its stack trace is logged, with
			// an empty message.
			Log.e(TAG, "", (Throwable) msg);
		} else {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void e(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(Object msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void v(String tag, Object msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void w(Object msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void w(String tag, Object msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
