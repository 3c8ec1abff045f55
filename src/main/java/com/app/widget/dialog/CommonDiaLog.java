/*
 * A two-button DialogFragment whose type and texts travel in its arguments, so they come back when
 * the system recreates it. Either button dismisses it first and then calls the matching listener
 * method.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.constants.Constants;
import com.yy.util.string.StringUtils;

/**
 * 公用的确认对话框。texts 依次是：标题、内容、说明、确定按钮文字、取消按钮文字，
 * 后面的可以不给；按钮文字为空时用“确定”“取消”。
 * 说明只在 SAY_HELLO_DIALOG_TYPE（5）类型里、且不为空时显示。
 */
public class CommonDiaLog extends DialogFragment implements View.OnClickListener {
	/**
	 * Positions in the texts array; getText turns any slot the array doesn't have into "".
	 */
	private static final int INDEX_TITLE = 0;
	private static final int INDEX_MESSAGE = 1;
	private static final int INDEX_DESC = 2;
	private static final int INDEX_OK = 3;
	private static final int INDEX_CANCEL = 4;

	/**
	 * Set only by newInstance and not saved in the arguments, so a fragment the system recreates
	 * has no listener and its buttons only dismiss it.
	 */
	private DialogListener mListener;

	public static CommonDiaLog newInstance(int type, String[] texts, DialogListener listener) {
		CommonDiaLog dialog = new CommonDiaLog();
		Bundle args = new Bundle();
		args.putInt(Constants.FLAG_COMMOM_DIALOG_TYPE, type);
		args.putStringArray(Constants.FLAG_COMMOM_DIALOG_OBJS, texts);
		dialog.setArguments(args);
		dialog.mListener = listener;
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.WidgetDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_dialog, container, false);
		int type = getArguments().getInt(Constants.FLAG_COMMOM_DIALOG_TYPE);
		String[] texts = getArguments().getStringArray(Constants.FLAG_COMMOM_DIALOG_OBJS);

		TextView title = (TextView) view.findViewById(R.id.common_dialog_title);
		String titleText = getText(texts, INDEX_TITLE);
		title.setText(titleText);
		// The title view is hidden when its text is empty, so the dialog then shows no blank title
		// row.
		title.setVisibility(StringUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);

		TextView message = (TextView) view.findViewById(R.id.common_dialog_message);
		message.setText(getText(texts, INDEX_MESSAGE));

		TextView desc = (TextView) view.findViewById(R.id.common_dialog_desc);
		String descText = getText(texts, INDEX_DESC);
		// The trim check means a description of only spaces hides the view just like an empty one.
		if (type == Constants.SAY_HELLO_DIALOG_TYPE && descText.trim().length() > 0) {
			desc.setText(descText);
			desc.setVisibility(View.VISIBLE);
		} else {
			desc.setVisibility(View.GONE);
		}

		TextView ok = (TextView) view.findViewById(R.id.common_dialog_ok);
		String okText = getText(texts, INDEX_OK);
		// If no OK text is given, e.g. texts has only 2 entries, getText returns "" and the
		// default OK label is used.
		ok.setText(StringUtils.isEmpty(okText) ? getString(R.string.widget_ok) : okText);
		ok.setOnClickListener(this);

		TextView cancel = (TextView) view.findViewById(R.id.common_dialog_cancel);
		String cancelText = getText(texts, INDEX_CANCEL);
		cancel.setText(StringUtils.isEmpty(cancelText) ? getString(R.string.widget_cancel) : cancelText);
		cancel.setOnClickListener(this);
		return view;
	}

	private static String getText(String[] texts, int index) {
		// Handles a null array, an index past the end and a null entry all the same way, by
		// returning "".
		if (texts == null || index >= texts.length || texts[index] == null) {
			return "";
		}
		return texts[index];
	}

	@Override
	public void onClick(View v) {
		// Dismisses before calling the listener, so the listener runs after the dialog is already
		// closing.
		dismiss();
		if (mListener == null) {
			return;
		}
		if (v.getId() == R.id.common_dialog_ok) {
			mListener.onClickOk();
		} else if (v.getId() == R.id.common_dialog_cancel) {
			mListener.onClickCancal();
		}
	}

	public interface DialogListener {
		void onClickOk();

		void onClickCancal();
	}
}
