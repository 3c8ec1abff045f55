/*
 * Stand-in for the app's bridge to its push SDK, which no registry serves. Push is a server that
 * is not rebuilt: this registers nothing, and no push arrives.
 */
package com.app.push;

import android.app.Activity;

public class MyPush {
	public static void init(boolean debug) {
	}

	public static void onActivityResume(Activity activity) {
	}

	public static void onActivityPause(Activity activity) {
	}
}
