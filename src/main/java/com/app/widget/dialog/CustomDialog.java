/*
 * A DialogFragment whose layout, texts and target page depend on its type. The type and three
 * optional strings are stored in the arguments, so they survive when the system recreates it.
 * onCreateView fills the views for the type, using default strings for missing ones. onClick opens
 * the page for that type when the main button is tapped and dismisses the dialog on any click.
 */
package com.app.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.PhotoAlbumActivity;
import com.yy.BaseApplication;
import com.yy.util.string.StringUtils;

/**
 * 信箱里的引导对话框，一个按钮去对应的页面，一个“以后再说”：
 * <ul>
 * <li>TYPE_MORE_LETTER（1）：未读信多时引导开通会员，参数为标题、内容、按钮文字</li>
 * <li>TYPE_UPLOAD_PHOTO（7）：打招呼后引导上传照片，参数为内容、对方的图片地址、按钮文字</li>
 * <li>TYPE_COMPLETE_INFO（8）：引导完善资料，没有参数</li>
 * </ul>
 * 参数为空时用默认文字。
 */
public class CustomDialog extends DialogFragment implements View.OnClickListener {
	public static final int TYPE_MORE_LETTER = 1;
	public static final int TYPE_UPLOAD_PHOTO = 7;
	public static final int TYPE_COMPLETE_INFO = 8;

	private static final String KEY_TYPE = "type";
	private static final String KEY_ARGS = "args";

	public static CustomDialog getInstance(int type) {
		// All three strings are null, so every text falls back to its default.
		return getInstance(type, null, null, null);
	}

	public static CustomDialog getInstance(int type, String arg1, String arg2, String arg3) {
		CustomDialog dialog = new CustomDialog();
		Bundle args = new Bundle();
		args.putInt(KEY_TYPE, type);
		// The array always has three entries, even null ones, so args[0] to args[2] never go past
		// its end in onCreateView.
		args.putStringArray(KEY_ARGS, new String[] { arg1, arg2, arg3 });
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.WidgetDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.custom_dialog, container, false);
		TextView title = (TextView) view.findViewById(R.id.custom_dialog_title);
		ImageView image = (ImageView) view.findViewById(R.id.custom_dialog_image);
		TextView content = (TextView) view.findViewById(R.id.custom_dialog_content);
		TextView button = (TextView) view.findViewById(R.id.custom_dialog_button);
		view.findViewById(R.id.custom_dialog_close).setOnClickListener(this);
		button.setOnClickListener(this);

		String[] args = getArguments().getStringArray(KEY_ARGS);
		switch (getArguments().getInt(KEY_TYPE)) {
		case TYPE_MORE_LETTER:
			setText(title, args[0], R.string.custom_dialog_more_letter_title);
			setText(content, args[1], R.string.custom_dialog_more_letter_content);
			setText(button, args[2], R.string.custom_dialog_more_letter_button);
			break;
		case TYPE_UPLOAD_PHOTO:
			// The title is fixed for this type; args[0] is the content, args[1] the image URL and
			// args[2] the button text.
			title.setText(R.string.custom_dialog_upload_photo_title);
			setText(content, args[0], R.string.custom_dialog_upload_photo_content);
			setText(button, args[2], R.string.custom_dialog_upload_photo_button);
			// The image is made visible and loaded only when an image URL is given.
			if (!StringUtils.isEmpty(args[1])) {
				image.setVisibility(View.VISIBLE);
				// Loads through the app's UGC image loader, which shows the placeholder both while
				// loading and when loading fails.
				BaseApplication.getInstance().getUGCImageLoader().get(args[1],
						ImageLoader.getImageListener(image, R.drawable.widget_image_placeholder, R.drawable.widget_image_placeholder));
			}
			break;
		// Any type that isn't 1 or 7, including TYPE_COMPLETE_INFO, gets the complete-info texts
		// and ignores the strings.
		default:
			title.setText(R.string.custom_dialog_complete_info_title);
			content.setText(R.string.custom_dialog_complete_info_content);
			button.setText(R.string.custom_dialog_complete_info_button);
			break;
		}
		return view;
	}

	/**
	 * Uses the resource default when the text is null or empty.
	 */
	private static void setText(TextView view, String text, int defaultRes) {
		if (StringUtils.isEmpty(text)) {
			view.setText(defaultRes);
		} else {
			view.setText(text);
		}
	}

	public void show(FragmentManager manager) {
		// Always uses the tag "dialog".
		show(manager, "dialog");
	}

	@Override
	public void onClick(View v) {
		// Only the main button opens a page; the close view just reaches the dismiss below.
		if (v.getId() == R.id.custom_dialog_button) {
			// 按钮去的页面
			Class<?> activity;
			switch (getArguments().getInt(KEY_TYPE)) {
			case TYPE_MORE_LETTER:
				activity = MemberCenterActivity.class;
				break;
			case TYPE_UPLOAD_PHOTO:
				activity = PhotoAlbumActivity.class;
				break;
			// Matches the default in onCreateView, so any unknown type opens the complete-info
			// page.
			default:
				activity = CompleteInfoActivity.class;
				break;
			}
			// Started before dismiss while getActivity is still available.
			startActivity(new Intent(getActivity(), activity));
		}
		dismiss();
	}
}
