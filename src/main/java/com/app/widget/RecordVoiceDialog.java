/*
 * Dialog with the LoadingDialogTheme style and the record layout; touching outside it does not
 * dismiss it.
 */
package com.app.widget;

import android.app.Dialog;
import android.content.Context;

import com.app.R;

/**
 * 录音时显示的“正在录音”提示框
 */
public class RecordVoiceDialog extends Dialog {

	public RecordVoiceDialog(Context context) {
		super(context, R.style.LoadingDialogTheme);
		setContentView(R.layout.record_voice_dialog);
		setCanceledOnTouchOutside(false);
	}
}
