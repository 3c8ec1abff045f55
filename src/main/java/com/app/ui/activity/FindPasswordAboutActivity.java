/*
 * Shows a password-recovery help screen with a service phone number taken from the app config, and
 * tapping the number opens the dialer with it.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.OtherCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.string.StringUtils;

/**
 * 找回密码界面
 * 
 */
public class FindPasswordAboutActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_about_layout);

		ActionBarFragment actionBar = (ActionBarFragment)getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener(){
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		actionBar.setTitleName("付费用户找回密码");

		final TextView numberTextView = (TextView) findViewById(R.id.about_phone_number);
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		// If the config, its OtherCfg or the number is missing, the text from the layout stays in
		// place.
		if (configInfo != null) {
			OtherCfg otherCfg = configInfo.getOtherCfg();
			if (otherCfg != null) {
				String servicePhoneNumber = otherCfg.getServicePhoneNumber();
				if (!StringUtils.isEmpty(servicePhoneNumber)) {
					numberTextView.setText(servicePhoneNumber);
				}
			}
		}
		numberTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL with a "tel:" URI of the displayed text only pre-fills the dialer,
				// so no call is placed without the user.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberTextView.getText().toString()));
				startActivity(intent);
			}
		});
		
	}
	
	@Override
	protected boolean canShowHeadMenu() {
		// Overrides the base activity's hook to return false for this screen.
		return false;
	}

}
