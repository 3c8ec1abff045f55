/*
 * Verifies a phone number by SMS code and binds it to the current user. The first button checks
 * the number and asks the server for a code; on success a 60-second countdown starts and blocks
 * resending. The submit button sends the number, the code and cmd to verifyPhone. All three
 * requests report back through the NewHttpResponeCallBack methods, which show and dismiss a
 * loading dialog and branch on the response type or API name. Some verifyPhone errors open a
 * dialog that can ask findBindNum to rebind. A successful verify or rebind updates the cached
 * User, posts EventPhoneAuth and closes the screen.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventPhoneAuth;
import com.app.model.User;
import com.app.model.request.FindBindNumRequest;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.FindBindNumResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证
 */
public class PhoneAuthActivity extends YYBaseActivity implements
		NewHttpResponeCallBack {
	private EditText phoneNumberEdittext;
	private EditText securityIdEdittext;
	private TextView authedInformation;
	private Button securityButton;
	/**
	 * Sent with verifyPhone. It is set to 1 after a successful findBindNum and goes back to 0
	 * after every verifyPhone response or failure.
	 */
	private int cmd = 0;// 1 换绑

	protected void onCreate(Bundle savedInstanceState) {
		// 手机验证的页面不显示菜单项
		this.setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.phone_auth_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) this
				.getSupportFragmentManager().findFragmentById(
						R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext, "btnBack");
						PhoneAuthActivity.this.finish();
					}
				});
		actionBarFragment.setTitleName(R.string.setting_integrity_auth_phone_auth);
		User user = YYApplication.getInstance().getCurrentUser();
		authedInformation = (TextView) this
				.findViewById(R.id.authed_information);
		phoneNumberEdittext = (EditText) this
				.findViewById(R.id.phone_number_edittext);
		securityIdEdittext = (EditText) this
				.findViewById(R.id.security_id_edittext);
		securityButton = (Button) this.findViewById(R.id.security_button);
		// If a mobile is already bound, it is shown with the extra text and the info row;
		// otherwise those views are hidden.
		if (user != null && !StringUtils.isEmpty(user.getMobile())) {
			// 用户已经授权了手机信息
			((TextView) this.findViewById(R.id.phone_auth_text2))
					.setVisibility(View.VISIBLE);
			authedInformation.setVisibility(View.VISIBLE);
			authedInformation.setText(getResources().getString(
					R.string.setting_identity_phone_number)
					+ ":\t" + user.getMobile());
			this.findViewById(R.id.authed_information_layout).setVisibility(
					View.VISIBLE);
		} else {
			((TextView) this.findViewById(R.id.phone_auth_text2))
					.setVisibility(View.GONE);
			this.findViewById(R.id.authed_information_layout).setVisibility(
					View.GONE);
			authedInformation.setVisibility(View.GONE);
		}

		securityButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "getShortMessageAuthenticationClick");
				String phoneNumber = phoneNumberEdittext.getText().toString();
				// Only emptiness and a minimum of 11 characters are checked here. Longer or
				// non-digit input goes to the server unchanged.
				if ("".equals(phoneNumber)) {
					Tools.showToast(R.string.setting_identity_please_input_number);
					return;
				} else if (phoneNumber.length() < 11) {
					Tools.showToast(R.string.setting_identity_input_count_error);
					return;
				}
				RequestApiData.getInstance()
						.getVerifyCode(
								new GetVerifyCodeRequest(phoneNumber),
								GetVerifyCodeResponse.class,
								PhoneAuthActivity.this);
			}
		});
		Button submitButton = (Button) this.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only an empty code is rejected locally. The number is read again from its field,
				// so if it was edited after the code request, the new number is sent.
				if ("".equals(securityIdEdittext.getText().toString())) {
					Tools.showToast(R.string.setting_identity_input_security_code);
					return;
				}
				UmsAgent.onCBtn(mContext, "sureSaveClick");
				RequestApiData.getInstance().verifyPhone(
						new VerifyPhoneRequest(phoneNumberEdittext.getText()
								.toString(), securityIdEdittext.getText()
								.toString(), cmd),
						VerifyPhoneResponse.class, PhoneAuthActivity.this);
			}

		});

	}

	@Override
	public void onResponeStart(final String apiName) {
		// The three API names get the same loading text. The back-cancel listener below asks
		// RequestApiData to remove the running task for the same names.
		if ("/setting/getVerifyCode".equals(apiName)) {
			showLoadingDialog("请稍后");
		} else if ("/setting/verifyPhone".equals(apiName)) {
			showLoadingDialog("请稍后");
		} else if ("/setting/findBindNum".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		// The listener is attached to whatever dialog getLoadingDialog returns, but it acts only
		// for these three names.
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog
					.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

						@Override
						public void onBackCancel(DialogInterface dialog) {
							if ("/setting/getVerifyCode"
									.equals(apiName)) {
								RequestApiData.getInstance().removeAsyncTask(
										PhoneAuthActivity.this, apiName);
							} else if ("/setting/verifyPhone"
									.equals(apiName)) {
								RequestApiData.getInstance().removeAsyncTask(
										PhoneAuthActivity.this, apiName);
							} else if ("/setting/findBindNum"
									.equals(apiName)) {
								RequestApiData.getInstance().removeAsyncTask(
										PhoneAuthActivity.this, apiName);
							}
						}
					});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// The dialog is dismissed for every response before the code branches on the response
		// class.
		dismissLoadingDialog();
		if (object instanceof GetVerifyCodeResponse) {
			GetVerifyCodeResponse getVerifyCodeResponse = (GetVerifyCodeResponse) object;
			Tools.showToast(getVerifyCodeResponse.getMsg());
			// The countdown starts only after the server answers the code request, so a failed
			// request leaves the button usable.
			countDown();

		} else if (object instanceof VerifyPhoneResponse) {
			VerifyPhoneResponse verifyPhoneResponse = (VerifyPhoneResponse) object;
			Tools.showToast(verifyPhoneResponse.getMsg());
			cmd = 0;
			// An isSucceed of 1 marks the number as verified. The User object from the application
			// is updated in place, and EventPhoneAuth carries the same number.
			if (verifyPhoneResponse.getIsSucceed() == 1) {
				User user = YYApplication.getInstance().getCurrentUser();
				String phone = "";
				if (phoneNumberEdittext != null) {
					phone = phoneNumberEdittext.getText().toString();
				}
				if (user != null) {
					user.setMobile(phone);
					user.setIsVerifyMobile(1);
				}
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("phone", phone);
				Tools.uploadFMAgent(
						2,
						dataMap);
				EventBusHelper.getDefault().post(new EventPhoneAuth(phone));
				finish();
			}

		} else if (object instanceof FindBindNumResponse) {
			FindBindNumResponse findBindNumResponse = (FindBindNumResponse) object;

			// A successful rebind sets cmd to 1 and then runs the same update, upload, event and
			// finish steps as a verified phone. The message toast is shown whether or not it
			// succeeded.
			if (findBindNumResponse.getIsSucceed() == 1) {
				cmd = 1;// 换绑
				User user = YYApplication.getInstance().getCurrentUser();
				String phone = "";
				if (phoneNumberEdittext != null) {
					phone = phoneNumberEdittext.getText().toString();
				}
				if (user != null) {
					user.setMobile(phone);
					user.setIsVerifyMobile(1);
				}
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("phone", phone);
				Tools.uploadFMAgent(
						2,
						dataMap);
				EventBusHelper.getDefault().post(new EventPhoneAuth(phone));
				finish();
			}
			Tools.showToast(findBindNumResponse.getMsg());
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		if ("/setting/verifyPhone".equals(apiName)) {

			// Errors -17, -6 and -16 open the rebind dialog, and -18 and -15 get fixed messages.
			// Any other code shows the server message, or a generic one when that message is
			// empty.
			if (errorNo == -17) {
				showPhoneAuthDialog();
			} else if (errorNo == -6) {
				showPhoneAuthDialog();
			} else if (errorNo == -16) {
				showPhoneAuthDialog();
			} else if (errorNo == -18) // -18 号码不是数字
			{
				Tools.showToast("号码不是数字");
			} else if (errorNo == -15) {
				Tools.showToast("验证码有误");
			} else {
				if (!StringUtils.isEmpty(strMsg)) {
					Tools.showToast(strMsg);
				} else {
					Tools.showToast("加载失败");
				}
			}
			// Resetting cmd here means a later plain verify is not sent with the rebind value.
			cmd = 0;
		} else {
			// Failures of getVerifyCode and findBindNum only show the server message.
			Tools.showToast(strMsg);
		}

	}

	/**
	 * 展示手机验证的对话框
	 */
	private void showPhoneAuthDialog() {
		// onClickOk clears both fields so the user can enter another number. onClickCancal keeps
		// the number, clears the code and requests a rebind through findBindNum, whose response
		// returns to onSuccess.
		CommonDiaLog.newInstance(
				2,
				new String[] {
						getResources().getString(
								R.string.str_youyuan_dialog_title),
						getResources().getString(
								R.string.setting_identity_phone_auth_dialog_text),
						"",
						getResources().getString(
								R.string.setting_identity_phone_relogin),
						getResources().getString(
								R.string.setting_identity_phone_unbind) },
				new CommonDiaLog.DialogListener() {

					@Override
					public void onClickOk() {
						phoneNumberEdittext.setText("");
						securityIdEdittext.setText("");
					}

					@Override
					public void onClickCancal() {
						// 换绑
						securityIdEdittext.setText("");
						RequestApiData.getInstance().findBindNum(
								new FindBindNumRequest(phoneNumberEdittext
										.getText().toString()),
								FindBindNumResponse.class,
								PhoneAuthActivity.this);

					}
				}).show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Length of the resend lockout in seconds; mCountDown goes back to this value when a countdown
	 * ends.
	 */
	private int DEFAULT_COUNT_DOWN = 60;
	private int mCountDown = DEFAULT_COUNT_DOWN;
	private Handler mHandler = null;

	/**
	 * 倒计时
	 */
	private void countDown() {
		if (securityButton != null) {
			securityButton.setEnabled(false);
			securityButton.setText(mCountDown + "秒");
			if (mHandler == null) {
				mHandler = new Handler();
			}
			// Each run subtracts one and reposts itself one second later. Values under 10 are
			// padded, so the label goes 60秒, 59秒, … 09秒, … 01秒. When the count reaches 0, after 60
			// runs, the button is enabled again with its original label.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mCountDown--;
					if (mCountDown > 0) {
						securityButton
								.setText(mCountDown < 10 ? "0" + mCountDown
										+ "秒" : mCountDown + "秒");
						mHandler.postDelayed(this, 1000);
					} else {
						securityButton.setEnabled(true);
						mCountDown = DEFAULT_COUNT_DOWN;
						securityButton
								.setText(R.string.setting_identity_auth_phone_free_security);
						mHandler.removeCallbacks(this);
					}
				}
			}, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing all callbacks keeps a running countdown from touching the button after the
		// activity is destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}
}
