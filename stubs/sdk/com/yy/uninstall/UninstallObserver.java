/*
 * Stand-in for the native helper process that watches for the app's removal (then reports it to
 * a host or opens a page). It needs a native library that is absent here, and the phone is
 * Robolectric: it watches nothing.
 */
package com.yy.uninstall;

public class UninstallObserver {
	public static void start(String appDir, String destIp, String destReqHost, String destReqUrl,
			boolean showBrowser, String browserUrl) {
	}
}
