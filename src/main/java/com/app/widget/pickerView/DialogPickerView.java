/*
 * Narrows PickerView's value-change callback so listeners receive the DialogPickerView itself.
 * Each listener passed in is wrapped in a PickerView listener that forwards the old and new values
 * unchanged, and null clears the listener on the base view.
 */
package com.app.widget.pickerView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 对话框里用的滚轮选择器（如身高、年龄范围），监听器回调的是 DialogPickerView
 */
public class DialogPickerView extends PickerView {

	public DialogPickerView(Context context) {
		super(context);
	}

	public DialogPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		if (listener == null) {
			super.setOnValueChangedListener((PickerView.OnValueChangeListener) null);
			return;
		}
		super.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
			@Override
			public void onValueChange(PickerView picker, int oldVal, int newVal) {
				// DialogPickerView.this and picker are the same view; this form gives the callback
				// its narrower type.
				listener.onValueChange(DialogPickerView.this, oldVal, newVal);
			}
		});
	}

	public interface OnValueChangeListener {
		void onValueChange(DialogPickerView picker, int oldVal, int newVal);
	}
}
