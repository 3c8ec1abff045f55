/*
 * An entry screen with register and login buttons. Either button starts its activity with this
 * intent's extras copied across and then finishes, so going back from there does not return here.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * 引导页：去注册或去登录
 */
public class WelcomeVideoActivity extends YYBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_video_layout);
		findViewById(R.id.btn_guide_register).setOnClickListener(this);
		findViewById(R.id.btn_guide_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> target = v.getId() == R.id.btn_guide_register ? RegisterActivity.class : LoginActivity.class;
		Intent intent = new Intent(this, target);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
}
