/*
 * A factory for platform toasts that always builds them with the application context, so a toast
 * does not keep the calling activity alive. The duration constants are the platform's own values.
 */
package com.yy.widget;

import android.content.Context;

/**
 * 提示条
 */
public class Toast {
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

	public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
		return android.widget.Toast.makeText(context.getApplicationContext(), text, duration);
	}
}
