/*
 * Adds no behaviour to PullRefreshListView: each of its three constructors only forwards its
 * arguments to the parent's matching constructor, so all pulling, paging and callbacks come from
 * the parent.
 */
package com.yy.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 两个头的刷新列表：刷新头下面再放调用方自己的 header（addHeaderView），
 * 下拉刷新、加载更多和回调都同 PullRefreshListView
 */
public class TowHeadRefreshListView extends PullRefreshListView {

	public TowHeadRefreshListView(Context context) {
		super(context);
	}

	public TowHeadRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TowHeadRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
