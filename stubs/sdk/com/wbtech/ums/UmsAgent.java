/*
 * Stand-in for the analytics SDK (UmsAgent) that no registry serves: it takes the app's calls and
 * sends nothing.
 */
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {
	public static void init(Context context, String uploadUrl, String appName, String version,
			String fid, String baseType, boolean debug, String release) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onCBtn(Context context, String buttonId) {
	}

	public static void postActivation(Context context) {
	}

	public static void onCome(Context context, Object page) {
	}

	public static void onLeave(Context context) {
	}
}
