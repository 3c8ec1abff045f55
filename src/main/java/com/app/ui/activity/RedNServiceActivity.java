package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 红娘服务的介绍
 */
public class RedNServiceActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redn_service_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.redn_service_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
