/*
 * Password recovery by phone number. Submit rejects an empty number, shows a waiting dialog and
 * sends the number to the server. The callback writes the server's message, for success or
 * failure, into a text view on the page rather than a toast. Opening the screen also requests the
 * config info, and a separate button opens the screen for the paid option.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.response.FindPasswordResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 找回密码：填认证过的手机号，新密码以短信发到手机；付费用户另有客服找回
 */
public class FindPasswordActivity extends YYBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout uses its own action bar fragment id, so the title and back button are set
		// here instead of through the base class's two-argument setContentView.
		setContentView(R.layout.find_password_layout);
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.find_password_action_bar_fragment);
		actionBar.setTitleName("找回密码");
		actionBar.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		final EditText phone = (EditText) findViewById(R.id.find_password_phone);
		final TextView result = (TextView) findViewById(R.id.find_password_result);
		findViewById(R.id.find_password_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = phone.getText().toString().trim();
				// No format check is made locally; whatever the server replies about the number
				// appears in the result view.
				if (StringUtils.isEmpty(mobile)) {
					Tools.showToast(R.string.setting_identity_please_input_number);
					return;
				}
				showLoadingDialog("请稍后");
				RequestApiData.getInstance().findPassword(new GetVerifyCodeRequest(mobile), FindPasswordResponse.class,
						new NewHttpResponeCallBack.SimpleImpl() {
							@Override
							public void onSuccess(String apiName, Object object) {
								dismissLoadingDialog();
								result.setText(((FindPasswordResponse) object).getMsg());
							}

							@Override
							public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
								dismissLoadingDialog();
								result.setText(strMsg);
							}
						});
			}
		});
		// 付费用户找回密码页显示配置里的客服电话
		RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
		findViewById(R.id.find_password_paid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FindPasswordActivity.this, FindPasswordAboutActivity.class));
			}
		});
	}
}
