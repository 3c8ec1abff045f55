/*
 * A DialogFragment that shows a YYNotification's title and HTML message above a row of buttons.
 * Button labels and the click listener are supplied through setListButtonText. onCreateView builds
 * one button per label, and each click reports its index. Back or outside cancellation is
 * forwarded to the same listener.
 */
package com.yy.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.yy.model.YYNotification;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 通知对话框：标题、内容（可带 &lt;br&gt; 等 HTML）和一排按钮，按钮文字由调用方给出
 */
public class NotificationDialog extends DialogFragment {
	/**
	 * Set only by newInstance and kept as a plain field; a null notification leaves the title and
	 * message views as inflated.
	 */
	private YYNotification mNotification;
	private ArrayList<String> mListButtonText;
	private IOnClikDialogButtonListener mListener;

	public static NotificationDialog newInstance(YYNotification notification) {
		NotificationDialog dialog = new NotificationDialog();
		dialog.mNotification = notification;
		return dialog;
	}

	/**
	 * 按钮从左到右依次是 listButtonText 的各项，点击时回调按钮的序号
	 */
	public void setListButtonText(ArrayList<String> listButtonText, IOnClikDialogButtonListener listener) {
		// Must be called before the view is created: buttons are built only in onCreateView, so
		// later calls change nothing on screen.
		mListButtonText = listButtonText;
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.WidgetDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notification_dialog, container, false);
		TextView title = (TextView) view.findViewById(R.id.notification_dialog_title);
		TextView message = (TextView) view.findViewById(R.id.notification_dialog_message);
		LinearLayout buttons = (LinearLayout) view.findViewById(R.id.notification_dialog_buttons);
		if (mNotification != null) {
			String titleText = mNotification.getNotifTitle();
			title.setText(titleText);
			// The title is hidden when blank; whitespace-only counts as blank through
			// StringUtils.isEmpty.
			title.setVisibility(StringUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
			String messageText = mNotification.getNotifMessage();
			// Html.fromHtml turns tags such as <br> into line breaks and styles. A blank message
			// becomes "" instead of being parsed.
			message.setText(StringUtils.isEmpty(messageText) ? "" : Html.fromHtml(messageText));
		}
		if (mListButtonText != null) {
			for (int i = 0; i < mListButtonText.size(); i++) {
				// index is copied into a final local because the anonymous listener captures it;
				// with three labels the buttons report 0, 1 and 2.
				final int index = i;
				TextView button = (TextView) inflater.inflate(R.layout.notification_dialog_button, buttons, false);
				button.setText(mListButtonText.get(i));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When a listener is set the dialog stays open on click, and the listener
						// decides whether to dismiss.
						if (mListener != null) {
							mListener.OnClick(NotificationDialog.this, mNotification, v, index);
						} else {
							dismiss();
						}
					}
				});
				buttons.addView(button);
			}
		}
		return view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mListener != null) {
			mListener.onCancel(this);
		}
	}

	public interface IOnClikDialogButtonListener {
		/**
		 * @param clickButtonIndex 按钮在 listButtonText 里的序号
		 */
		void OnClick(NotificationDialog dialog, YYNotification notification, View button, int clickButtonIndex);

		void onCancel(NotificationDialog dialog);
	}
}
