/*
 * Adds no behaviour to ImageView. The three constructors pass straight to the superclass so the
 * view can be built in code or inflated from layouts, and only its type sets it apart.
 */
package com.yy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片不能被回收的 ImageView：它的图片和背景（如资源里的帧动画）还会被别处用到，
 * 回收界面位图的代码应跳过它
 */
public class CannotRecycledImageView extends ImageView {

	public CannotRecycledImageView(Context context) {
		super(context);
	}

	public CannotRecycledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CannotRecycledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
