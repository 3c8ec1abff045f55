/*
 * Wraps getSimOperatorName so a null name becomes an empty string; the manager must be non-null.
 */
package com.sp.util;

import android.telephony.TelephonyManager;

/**
 * 手机信息工具
 */
public class ToolSP {

	/**
	 * SIM 卡运营商名称；取不到时为 ""
	 */
	public static String getOperatorName(TelephonyManager telephonyManager) {
		String name = telephonyManager.getSimOperatorName();
		return name == null ? "" : name;
	}
}
