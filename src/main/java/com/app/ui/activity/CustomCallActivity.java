/*
 * Shows a fixed settings page layout under the custom call title with a back button, and does
 * nothing else.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * 定制来电（付费的男用户）
 */
public class CustomCallActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page_layout, R.string.setting_custom_call);
	}
}
