/*
 * Inflates the butler signature layout straight into a caller's group through
 * ButlerDescViewWrapper.attachToViewGroup.
 */
package com.app.util;

import android.view.View;
import android.view.ViewGroup;

import com.app.R;

/**
 * 缘分管家
 */
public class ButlerHelper {
	/**
	 * 管家的落款
	 */
	public static class ButlerDescViewWrapper {
		/**
		 * 把管家的落款加在 group 的最后
		 */
		public static void attachToViewGroup(ViewGroup group) {
			View.inflate(group.getContext(), R.layout.butler_desc_view, group);
		}
	}
}
