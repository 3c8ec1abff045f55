/*
 * A ScrollView subclass that only passes on its constructors and declares ScrollViewListener,
 * whose callback gets the view and the new and old scroll offsets.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 我的空间用的 ScrollView
 */
public class ScrollViewExtend extends ScrollView {

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 滚动位置变化的监听
	 */
	public interface ScrollViewListener {
		void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
	}
}
