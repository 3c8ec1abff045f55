/*
 * A modal progress dialog with two modes. setMessage shows the spinner and text. showComplete
 * swaps in an icon and result text, then dismisses itself after COMPLETE_SHOW_TIME ms through a
 * runnable posted on the message view. Cancelling the dialog, which touch-outside cannot do here,
 * is reported to the optional IOnBackCancelListener.
 */
package com.yy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.R;

/**
 * 加载中对话框：转圈加一句提示，模态；返回键关闭它并通知 IOnBackCancelListener
 */
public class LoadingDialog extends Dialog {
	/** 完成提示停留的时间 */
	private static final long COMPLETE_SHOW_TIME = 1500;

	private ProgressBar mProgress;
	private ImageView mIcon;
	private TextView mMessage;
	private IOnBackCancelListener mOnBackCancelListener;
	/**
	 * isShowing is checked because the dialog may already have been closed by hand when the delay
	 * ends.
	 */
	private final Runnable mDismissRunnable = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogTheme);
		// Views can only be found after setContentView, so the lookups follow it.
		setContentView(R.layout.loading_dialog);
		mProgress = (ProgressBar) findViewById(R.id.loading_dialog_progress);
		mIcon = (ImageView) findViewById(R.id.loading_dialog_icon);
		mMessage = (TextView) findViewById(R.id.loading_dialog_message);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		// 只有返回键能取消这个对话框
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mOnBackCancelListener != null) {
					mOnBackCancelListener.onBackCancel(dialog);
				}
			}
		});
	}

	/**
	 * 显示转圈和提示语
	 */
	public void setMessage(String message) {
		// Cancels a pending auto-dismiss from an earlier showComplete, so reusing the dialog for a
		// new load does not close it 1.5 s later.
		mMessage.removeCallbacks(mDismissRunnable);
		mProgress.setVisibility(View.VISIBLE);
		mIcon.setVisibility(View.GONE);
		mMessage.setText(message);
	}

	/**
	 * 换成结果提示（图标加文字），稍后自己关闭
	 */
	public void showComplete(String message, Drawable icon) {
		mProgress.setVisibility(View.GONE);
		mIcon.setImageDrawable(icon);
		// A null icon hides the image, leaving only the text.
		mIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
		mMessage.setText(message);
		if (!isShowing()) {
			show();
		}
		// Removing before posting restarts the timer, so repeated calls close 1500 ms after the
		// last one, not the first.
		mMessage.removeCallbacks(mDismissRunnable);
		mMessage.postDelayed(mDismissRunnable, COMPLETE_SHOW_TIME);
	}

	public void setOnBackCancelListener(IOnBackCancelListener listener) {
		mOnBackCancelListener = listener;
	}

	public interface IOnBackCancelListener {
		void onBackCancel(DialogInterface dialog);
	}
}
