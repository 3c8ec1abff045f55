/*
 * A static screen that inflates the service introduction layout under its title and has no
 * behaviour of its own.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * 红娘服务的介绍
 */
public class RedNServiceActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redn_service_layout, R.string.redn_service_title);
	}
}
