/*
 * Title-bar fragment whose setters change the views it finds in onCreateView, so callers must use
 * them only after the view exists. The right button is a text view and an image button in the same
 * spot. Setting text hides the image, but setting an image leaves any text showing underneath.
 * Click listeners are wrapped so that a null listener makes the button ignore taps instead of
 * failing.
 */
package com.yy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;

/**
 * 界面顶部的标题栏：左按钮、标题、右按钮（文字、图片，或盖着透明图片的文字）
 */
public class ActionBarFragment extends Fragment {
	/**
	 * The inflated bar; setTitleBackground changes its background directly.
	 */
	private View rootView;
	private ImageButton leftBtn;
	private TextView titleName;
	private TextView rightBtnName;
	private ImageButton rightBtnImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.action_bar_fragment, container, false);
		leftBtn = (ImageButton) rootView.findViewById(R.id.action_bar_left_btn);
		titleName = (TextView) rootView.findViewById(R.id.action_bar_title);
		rightBtnName = (TextView) rootView.findViewById(R.id.action_bar_right_text);
		rightBtnImage = (ImageButton) rootView.findViewById(R.id.action_bar_right_image);
		return rootView;
	}

	public void setTitleName(String name) {
		titleName.setText(name);
	}

	public void setTitleName(int resId) {
		titleName.setText(resId);
	}

	public void setTitleNameStyle(int styleId) {
		titleName.setTextAppearance(getActivity(), styleId);
	}

	public void setTitleBackground(int resId) {
		rootView.setBackgroundResource(resId);
	}

	public void setLeftBtnImage(int resId, final IActionBarLeftOnClickListener listener) {
		leftBtn.setImageResource(resId);
		// The left button is made visible only here, so it stays at its layout visibility until an
		// image is set.
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	public void setRightBtnName(String name) {
		// Hides the image so the text is not covered; the text's click listener is left as it was.
		rightBtnImage.setVisibility(View.GONE);
		rightBtnName.setText(name);
		rightBtnName.setVisibility(View.VISIBLE);
	}

	public void setRightBtnName(String name, IActionBarRightBtnOnClickListener listener) {
		setRightBtnName(name);
		setRightClick(rightBtnName, listener);
	}

	public void setRightBtnName(int resId, IActionBarRightBtnOnClickListener listener) {
		// Resolves the resource to a string and takes the same path as the text overload.
		setRightBtnName(getString(resId), listener);
	}

	/**
	 * 右按钮换成图片；已设的文字留在图片下面（透明图片盖在文字上时，文字照样显示）
	 */
	public void setRightBtnImage(int resId, IActionBarRightBtnOnClickListener listener) {
		rightBtnImage.setImageResource(resId);
		rightBtnImage.setVisibility(View.VISIBLE);
		setRightClick(rightBtnImage, listener);
	}

	/**
	 * 右按钮（文字和图片）的显示状态：View.VISIBLE、INVISIBLE 或 GONE
	 */
	public void setRightBtnVisible(int visibility) {
		rightBtnName.setVisibility(visibility);
		rightBtnImage.setVisibility(visibility);
	}

	public void setRightBtnMarginRight(int px) {
		// Both views get the same margin, so text and image stay aligned wherever the button is
		// switched. The cast assumes both sit in a RelativeLayout.
		for (View view : new View[] { rightBtnName, rightBtnImage }) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.rightMargin = px;
			view.setLayoutParams(params);
		}
	}

	/**
	 * Shared by the text and image overloads so both handle a null listener the same way.
	 */
	private void setRightClick(View view, final IActionBarRightBtnOnClickListener listener) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	public interface IActionBarLeftOnClickListener {
		void onClick(View view);
	}

	public interface IActionBarRightBtnOnClickListener {
		void onClick(View view);
	}
}
