/*
 * Holds three save rows, each wrapping one save button, of which at most one is shown once
 * setState has run. initialize adds all rows hidden. setState hides every row, then shows the one
 * at index and enables or disables its button. onSave attaches a click listener to one row's
 * button.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.yy.util.LogUtils;

public class ItemSaveWidget extends LinearLayout {

	public static final int ITEM_COUNT = 3;
	private Context context;


	public ItemSaveWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}

	public ItemSaveWidget(Context context) {
		super(context);
		this.context = context;
		initialize();
	}

	private void initialize() {
		setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < ITEM_COUNT; i++) {
			final ItemSaveHolder holder = new ItemSaveHolder(context);
			View view = holder.getView();
			view.setVisibility(View.GONE);
			addView(view, i);
		}
	}

	/**
	 * position must be 0 to 2; otherwise getChildAt returns null and the call throws. The new
	 * listener replaces any earlier one on that row's button.
	 */
	public void onSave(int position, OnClickListener onClickListener) {
		ItemSaveHolder saveHolder = (ItemSaveHolder) getChildAt(position).getTag();
		saveHolder.onSave(onClickListener);
	}
	
	/**
	 * index has the same 0 to 2 range. Hiding every row first removes the previously shown one:
	 * setState(true, 1) after setState(false, 0) leaves only row 1 visible, with its button
	 * enabled.
	 */
	public void setState(boolean enable,int index){
		if (LogUtils.DEBUG) {
			LogUtils.w("test", "index="+index);
		}
		
		for (int i = 0; i < ITEM_COUNT; i++) {
			ItemSaveHolder saveHolder = (ItemSaveHolder) getChildAt(i).getTag();
			saveHolder.getView().setVisibility(View.GONE);
		}
		
		ItemSaveHolder saveHolder = (ItemSaveHolder) getChildAt(index).getTag();
		saveHolder.getView().setVisibility(View.VISIBLE);
		saveHolder.setState(enable);
	}
	
	public class ItemSaveHolder {
		View view;
		View save;

		public ItemSaveHolder(Context context) {
			view = View.inflate(context, R.layout.save_item_layout, null);
			save = view.findViewById(R.id.save);
			// Tagging the inflated view with its holder is what lets the getChildAt(i).getTag()
			// casts in the widget find it.
			view.setTag(this);
		}
		private void setState(boolean enable){
			if (enable) {
				save.setEnabled(true);
			}else {
				save.setEnabled(false);
			}
		}

		private void onSave(OnClickListener onClickListener){
			save.setOnClickListener(onClickListener);
		}
		
		public View getView() {
			return view;
		}
	}
}
