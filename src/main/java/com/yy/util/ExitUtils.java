/*
 * Closes the Activity stack when it was given an Activity, then kills the current process. The
 * process is killed either way.
 */
package com.yy.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * 退出应用：关闭所有界面，再结束进程
 */
public class ExitUtils {
	private Context mContext;

	public ExitUtils(Context context) {
		mContext = context;
	}

	/**
	 * @param className 发起退出的界面
	 */
	public void exit(String className) {
		if (LogUtils.DEBUG) {
			LogUtils.d("exit from " + className);
		}
		if (mContext instanceof Activity) {
			// 关闭本界面及其下面同一任务里的所有界面
			((Activity) mContext).finishAffinity();
		}
		// Runs even when the context is not an Activity, so the process always ends.
		Process.killProcess(Process.myPid());
	}
}
