package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * 首页
 */
public class HomeActivity extends YYBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
	}

	/**
	 * 当前标签页的 id，信箱为 3000
	 */
	private int currentTabId;

	public int getCurrentTabId() {
		return currentTabId;
	}
}
