/*
 * Returns the telephony service cast from the Context's system service lookup.
 */
package com.yy.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 系统服务的获取
 */
public class SystemServiceManager {

	/**
	 * 没有电话服务时为 null
	 */
	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
