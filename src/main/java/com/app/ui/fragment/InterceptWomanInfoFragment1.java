/*
 * Runs the nickname step. onAttach keeps the host activity as the InterceptWomanInfoListener,
 * onCreateView finds the nickname box, and onClick checks the name and hands it on; onClick must
 * only run after the view exists.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.R;
import com.app.listener.InterceptWomanInfoListener;
import com.app.util.Tools;

/**
 * 补充资料：昵称，由标题栏的“下一步”提交
 */
public class InterceptWomanInfoFragment1 extends Fragment {
	private InterceptWomanInfoListener callBack;
	private EditText nickName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement InterceptWomanInfoListener, or this cast throws.
		callBack = (InterceptWomanInfoListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.interceptwomaninfo_step1_fragment, container, false);
		nickName = (EditText) view.findViewById(R.id.intercept_step_nickname);
		return view;
	}

	/**
	 * 提交昵称，到下一步
	 */
	public void onClick() {
		String name = nickName.getText().toString().trim();
		// Input made only of spaces trims to empty, shows the prompt and keeps the user on this
		// step.
		if (name.length() == 0) {
			Tools.showToast(R.string.intercept_step_nickname);
			return;
		}
		callBack.setNickName(name);
		callBack.replaceFragment(0);
	}
}
