/*
 * Shows the current user's phone and real-name verification status, and opens phone verification
 * on tap. The status is read in onResume, so it refreshes whenever the screen comes back to the
 * front.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import com.yy.util.string.StringUtils;

/**
 * 诚信认证：手机认证（点开去认证）和实名认证的状态
 */
public class IntegrityAuthActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integrity_auth_layout, R.string.my_space_integrity);
		findViewById(R.id.integrity_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(IntegrityAuthActivity.this, PhoneAuthActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从手机认证回来时刷新
		User user = YYApplication.getInstance().getCurrentUser();
		// With no user, both values keep the layout's text. Otherwise the phone row shows the
		// number when there is one, and real name counts as done only when getIsAuthentication()
		// returns 1.
		if (user == null) {
			return;
		}
		((TextView) findViewById(R.id.integrity_phone_value)).setText(
				StringUtils.isEmpty(user.getMobile()) ? getString(R.string.integrity_not_authed) : user.getMobile());
		((TextView) findViewById(R.id.integrity_real_name_value)).setText(
				user.getIsAuthentication() == 1 ? R.string.integrity_authed : R.string.integrity_not_authed);
	}
}
