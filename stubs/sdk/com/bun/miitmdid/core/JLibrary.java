/*
 * Stand-in for the device-id (OAID) SDK's loader, which no registry serves. The SDK's work is
 * native and is absent here, so there is nothing to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
	public static void InitEntry(Context context) {
	}
}
