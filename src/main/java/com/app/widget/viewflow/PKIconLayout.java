/*
 * Draws a horizontal row of size heart icons: the first flag + 1 get heart_p and the rest heart_n.
 * Each call replaces any earlier row.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.R;

public class PKIconLayout extends LinearLayout {

	public PKIconLayout(Context context) {
		super(context);
	}

	public PKIconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bintItems(int size,int flag) {
		// Zero returns with the old row untouched. A negative size still clears the row and then
		// adds nothing.
		if (size == 0) {
			return;
		}
		setVisibility(View.VISIBLE);
		setOrientation(LinearLayout.HORIZONTAL);
		removeAllViews();
		for (int i = 0; i < size; i++) {
			ItemHolder itemHolder = new ItemHolder(getContext());
			View view = itemHolder.getView();
			addView(view);
			// Indices 0 through flag inclusive get heart_p. Size 5 with flag 2 gives three heart_p
			// then two heart_n; flag -1 gives all heart_n, and flag >= size - 1 fills every icon.
			if (i<=flag) {
				itemHolder.setSmallIcon(R.drawable.heart_p);
			}else {
				itemHolder.setSmallIcon(R.drawable.heart_n);
			}
		}
	}

	public static class ItemHolder {
		private View view;
		private ImageView icon;
		public ItemHolder(Context context) {
			view = View.inflate(context, R.layout.pk_icon_item, null);
			initViews(view);
		}

		private void initViews(View view) {
			icon = (ImageView) view.findViewById(R.id.icon_pk);
		}

		public View getView() {
			return view;
		}

		public void setSmallIcon(int resid) {
			// Sets the drawable as the ImageView's background, not its image source.
			icon.setBackgroundResource(resid);
		}
	}
}
