/*
 * A RecyclerView subclass that adds no behavior; its three constructors pass straight to
 * RecyclerView, so it can be created in code or inflated from layout.
 */
package com.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 布局里用的 RecyclerView（相册、看过我的网格）
 */
public class HotFixRecyclerView extends RecyclerView {

	public HotFixRecyclerView(Context context) {
		super(context);
	}

	public HotFixRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
