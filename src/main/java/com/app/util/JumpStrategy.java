/*
 * Counts logins per account in YYPreferences, under "loginTimes_" followed by the account.
 */
package com.app.util;

import com.app.util.cache.YYPreferences;

/**
 * 登录跳转策略：按账号记登录次数，随登录请求上报
 */
public class JumpStrategy {
	/**
	 * 本次是该账号在本机的第几次登录
	 */
	public static int getLoginTimes(String account) {
		YYPreferences pref = YYPreferences.getInstance();
		String key = "loginTimes_" + account;
		// Every call adds one and saves it: a stored 2 is returned and stored as 3. Call it once
		// per login.
		int times = pref.getSpInt(key) + 1;
		pref.setSpInt(key, times);
		return times;
	}
}
