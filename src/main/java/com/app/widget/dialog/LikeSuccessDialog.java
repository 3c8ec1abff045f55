/*
 * Shows the success layout with no title bar and one button that closes the dialog.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;

/**
 * 约Ta（打招呼）成功的提示
 */
public class LikeSuccessDialog extends DialogFragment {

	public static LikeSuccessDialog newInstance() {
		return new LikeSuccessDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.WidgetDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.like_success_dialog, container, false);
		view.findViewById(R.id.like_success_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only dismisses the dialog; no result goes back to the caller.
				dismiss();
			}
		});
		return view;
	}
}
