/*
 * Shows the unused red pocket reminder layout with no title bar and one button that closes it.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;

/**
 * 红包页上的提醒：还有没用的红包
 */
public class RedPocketDialogUnused extends DialogFragment {

	public static RedPocketDialogUnused newInstance() {
		return new RedPocketDialogUnused();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.WidgetDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.red_pocket_unused_dialog, container, false);
		view.findViewById(R.id.red_pocket_unused_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog and nothing more; the caller gets no callback.
				dismiss();
			}
		});
		return view;
	}
}
