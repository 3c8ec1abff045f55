/*
 * Spaces grid items apart by the divider's intrinsic width and height and paints the divider into
 * that space. getItemOffsets reserves the gaps from each item's span index and whether it sits in
 * the last row. onDraw then fills every strip between a child's decorated bounds and its own edges
 * with the same drawable.
 */
package com.app.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的分隔线：格子之间留出分隔图的宽（竖线）和高（横线），画上分隔图；最外一圈不留。
 * 竖线的宽平分到每一列，各列一样宽。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable mDivider;
	private final Rect mBounds = new Rect();

	public DividerGridItemDecoration(Drawable divider) {
		mDivider = divider;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		int spanCount = 1;
		int column = 0;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
			column = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanIndex(position, spanCount);
		}
		int itemCount = state.getItemCount();
		// Example: 10 items in 3 columns leave 1 in the last row, so only position 9 has no bottom
		// gap; 9 items give a full last row from position 6.
		int lastRowSize = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
		boolean lastRow = position >= itemCount - lastRowSize;

		int width = mDivider.getIntrinsicWidth();
		int height = mDivider.getIntrinsicHeight();
		// With width 12 and 3 columns, left/right come out as 0/8, 4/4 and 8/0: each item gives up
		// 8 px and each gap between columns is 12 px.
		int left = column * width / spanCount;
		int right = width - (column + 1) * width / spanCount;
		outRect.set(left, 0, right, lastRow ? 0 : height);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, mBounds);
			int left = child.getLeft();
			int top = child.getTop();
			int right = child.getRight();
			int bottom = child.getBottom();
			// The side strips span the full decorated height so corners are covered; the top and
			// bottom strips span only the child's width.
			draw(c, mBounds.left, mBounds.top, left, mBounds.bottom);
			draw(c, right, mBounds.top, mBounds.right, mBounds.bottom);
			draw(c, left, mBounds.top, right, top);
			draw(c, left, bottom, right, mBounds.bottom);
		}
	}

	private void draw(Canvas c, int left, int top, int right, int bottom) {
		// Empty rectangles, such as a side whose offset is 0, are skipped.
		if (right > left && bottom > top) {
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
