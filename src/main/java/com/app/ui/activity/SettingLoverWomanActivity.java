/*
 * A static settings page that reuses the shared setting_page_layout with its own title and adds no
 * behaviour.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * 女生想和男同性交友
 */
public class SettingLoverWomanActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page_layout, R.string.setting_lover_women);
	}
}
