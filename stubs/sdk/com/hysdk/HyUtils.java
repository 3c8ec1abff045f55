/*
 * Stand-in for the maker's wrapper of a device-fingerprint SDK, which no registry serves. That SDK
 * is a device service that is not rebuilt: there is no fingerprint here, so nothing is set up and
 * nothing is uploaded.
 */
package com.hysdk;

import android.content.Context;

public class HyUtils {
	public static void initShuzilm(Context context, String fid) {
	}

	public static void uploadHyDeviceId(Context context) {
	}
}
