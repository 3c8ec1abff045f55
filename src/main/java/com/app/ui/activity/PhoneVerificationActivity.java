/*
 * Registers a user by phone number: the user types a number, requests an SMS code, then submits
 * that code to create the account. Both buttons go through onClick to RequestApiData, and the
 * replies come back by API name to onResponeStart, onSuccess and onFailure. The random string made
 * when a code is requested is kept in a field and sent with every later registration request from
 * this screen. It stays null until a code has been requested. After a successful registration the
 * flow may first fetch guide questions, depending on gender, and then setData saves the account,
 * opens HomeActivity and closes this screen. Some failure codes open a dialog that sends the
 * registration again as a second request type.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.RecommerRegMember;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.hysdk.HyUtils;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.Toast;

/**
 * Acts as the listener for its own two buttons and as the callback for every request it starts.
 * Because of this, each callback must tell the replies apart by API name.
 */
public class PhoneVerificationActivity extends YYBaseActivity implements View.OnClickListener, NewHttpResponeCallBack {

	private EditText mEditText_phone;
	private EditText mEditText_verification;
	private Button mButton_next;
	private Button mButton_obtaion;
	/**
	 * Made fresh on every code request and reused by both registration paths, so a later code
	 * request replaces the value the server will be checked against.
	 */
	private String randomString;
	/**
	 * Kept from the registration reply so the guide-question callbacks, which arrive later, can
	 * still finish the flow with the same user and response.
	 */
	private RegisterResponse registerResponse;
	private User user;

	/**
	 * Request type for a normal registration. The dialog path uses NORMAL_RELIEVEREGISTER instead.
	 */
	private final int NORMAL_REGISTER = 0;
	private final int NORMAL_RELIEVEREGISTER = 1;
	private int mUserAge;
	private int mUserGender;
	/**
	 * 验证码数量错误
	 */
	private final int VERIFICATIONAMOUNT = -2;
	/**
	 * 黑名单标识符
	 */
	private final int BLACKLIST = -6;

	/**
	 * 已绑定服务器
	 */
	private final int AUTHENTICATED = -17;

	/**
	 * 其他手机号已认证
	 */
	private final int VERIFICATION = -16;

	/**
	 * 用于倒计时用
	 */
	private Handler mHandler = null;
	/**
	 * 倒计时60s
	 */
	private int DEFAULT_COUNT_DOWN = 60;
	/**
	 * 倒计时60s
	 */
	private int mCountDown = DEFAULT_COUNT_DOWN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_verification_layout);
		// Both values fall back to 0 when the extra is missing. A gender of 0 sends the flow
		// through the guide-question request after registering.
		mUserAge = getIntent().getIntExtra("userage", 0);
		mUserGender = getIntent().getIntExtra("userGender", 0);

		initView();

	}

	/**
	 * 初始化View
	 */
	private void initView() {

		ActionBarFragment actionBarFragment = ((ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_actionbarbragment));
		setActionBarFragment(actionBarFragment);

		// textView
		TextView textView = (TextView) findViewById(R.id.id_textview_account);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		mEditText_phone = (EditText) findViewById(R.id.id_edittext_phone);
		mEditText_verification = (EditText) findViewById(R.id.id_edittext_verification);
		mButton_next = (Button) findViewById(R.id.id_button_next);
		mButton_obtaion = (Button) findViewById(R.id.id_button_obtain);
		ImageButton edittext_close = (ImageButton) findViewById(R.id.edittext_close);
		edittext_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText_phone.setText("");
			}
		});

		setViewOnClicl();
		popupSoftKeyboard(mEditText_phone);

		TextView btnProtocal = (TextView) findViewById(R.id.btn_protocal);
		setTextViewProtocal(btnProtocal);
	}

	/**
	 * Builds the agreement page address from the application name and opens it in the in-app web
	 * view.
	 */
	private void startTreadyPage() {
		String app = YYApplication.getInstance().getAppName();
		String url = "http://hd.app.example/html/protocol/index.html?protocol="+app;
		showWebViewActivity(url, "使用协议");
	}

	/**
	 * 弹起软键盘，打开输入控件
	 * 
	 * @param et_input
	 */
	private void popupSoftKeyboard(EditText et_input) {
		// SOFT_INPUT_ADJUST_RESIZE shrinks the layout so the buttons stay above the keyboard, and
		// STATE_VISIBLE asks for the keyboard when the window opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		et_input.requestFocus();
		Tools.showSystemSoftInputKeyboard(et_input);
	}

	/**
	 * 协议的textView
	 * 
	 * @param textView
	 */
	private void setTextViewProtocal(TextView textView) {
		 SpannableString sp = new
		 SpannableString("通过注册,即表示接受《约会吧网络使用协议》");
		 ClickableSpan clickSpan = new ClickableSpan() {
			 @Override
			public void onClick(View widget) {
				 startTreadyPage();
			}
			 @Override
			public void updateDrawState(TextPaint ds) {
				 super.updateDrawState(ds);
				 ds.setColor(getResources().getColor(R.color.phone_register_text_color_click));
			}
		 };
		 // Index 10 is the opening bracket 《 in the sentence, so only the bracketed agreement
		 // name, up to the end of the text, is clickable.
		 sp.setSpan(clickSpan, 10, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 // A ClickableSpan gets no taps without LinkMovementMethod.
		 textView.setMovementMethod(LinkMovementMethod.getInstance());
		 textView.setText(sp);
	}

	/**
	 * textView
	 * 
	 * @param textView
	 */
	private void setTextView(TextView textView) {
		SpannableString sp = new SpannableString("已有账号直接登陆 >");
		ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				finish();
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.phone_register_text_color_click));
			}
		};
		sp.setSpan(clickSpan, 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(sp);
	}

	/**
	 * 给按钮设置监听
	 */
	private void setViewOnClicl() {
		mButton_next.setOnClickListener(this);
		mButton_obtaion.setOnClickListener(this);
	}

	/**
	 * 设置title
	 * 
	 * @param actionBarFragment
	 */
	private void setActionBarFragment(ActionBarFragment actionBarFragment) {
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {
					@Override
					public void onClick(View v) {
						PhoneVerificationActivity.this.finish();
					}
				});
		actionBarFragment.setTitleName(R.string.setting_integrity_auth_phone_auth);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The number is trimmed and must have at least 11 characters. Longer input and non-digit
		// input are not rejected here.
		if (id == R.id.id_button_obtain) {
			if (mEditText_phone != null) {
				String phone = mEditText_phone.getText().toString().trim();
				if ("".equals(phone)) {
					Tools.showToast(R.string.setting_identity_please_input_number);
					return;
				} else if (phone.length() < 11) {
					Tools.showToast(R.string.setting_identity_input_count_error);
					return;
				}
				// API请求,获取验证码，传递电话号码param
				// 创建动态密码
				randomString = Tools.createRandomString(10);
				RequestApiData.getInstance().getRegVerifyCode(new GetRegVerifyCodeRequest(phone, randomString),
						GetVerifyCodeResponse.class, this);
			}
		} else if (id == R.id.id_button_next) {
			if (mEditText_verification != null) {
				// The code must not be empty. The phone number is read again here untrimmed and
				// without the length check used when requesting the code.
				String code = mEditText_verification.getText().toString();
				if (!StringUtils.isEmpty(code)) {
					// The device id is read from the app's "_dna" preferences and is an empty
					// string when it has never been stored.
					SharedPreferences dnaSp = getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE);
					String did = dnaSp.getString("device_id", "");
					RequestApiData.getInstance().mobileReg(new MobileRegRequest(NORMAL_REGISTER, mEditText_phone.getText()
							.toString(), code, mUserAge, mUserGender, randomString, YYApplication.getInstance().getUploadLocation(),did),
							RegisterResponse.class, this);
				} else {
					Tools.showToast(R.string.setting_identity_input_security_code);
				}

			}
		}
	}

	/**
	 * Turns the obtain button into a one-second countdown so a new code cannot be requested for 60
	 * seconds.
	 */
	private void countDown() {
		if (mButton_obtaion != null) {
			mButton_obtaion.setEnabled(false);
			// The first label shows the full count, for example "60秒", before any tick has run.
			mButton_obtaion.setText(mCountDown + "秒");
			if (mHandler == null) {
				mHandler = new Handler();
			}
			Runnable downRun = new Runnable() {
				@Override
				public void run() {
					// Each tick decrements first. From 60 the next label is 59, a value of 9 shows
					// as "09秒", and reaching 0 ends the countdown.
					--mCountDown;
					if (mCountDown > 0) {
						mButton_obtaion.setText((mCountDown < 10 ? "0" + mCountDown + "秒" : mCountDown + "秒"));
						mHandler.postDelayed(this, 1000);
					} else {
						mButton_obtaion.setEnabled(true);
						// The count is reset to its default so the next successful code request
						// starts again from 60.
						mCountDown = DEFAULT_COUNT_DOWN;
						mButton_obtaion.setText(R.string.setting_identity_auth_phone_free_security);
						mHandler.removeCallbacks(this);
					}

				}
			};

			// The first tick waits one second, and each later tick reposts itself until the count
			// reaches 0.
			mHandler.postDelayed(downRun, 1000);
		}
	}

	/**
	 * 销毁掉该页面的时候，销毁定时任务
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Removes the pending countdown tick so it cannot touch the button after the activity
			// is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	@Override
	public void onSuccess(final String apiName, Object responeBean) {

		// The loading dialog is closed for every successful reply, including ones that did not
		// open it.
		dismissLoadingDialog();

		// The flag is always true, so HomeActivity always receives the "from" = "ask4info" extra.
		final boolean result = true;

		if ("/setting/regVerifyCode".equals(apiName)) {
			if (responeBean instanceof GetVerifyCodeResponse) {
				GetVerifyCodeResponse data = (GetVerifyCodeResponse) responeBean;
				// The countdown starts only when the server reports success with 1. Any other
				// value leaves the button enabled and shows nothing.
				if (data.getIsSucceed() == 1) {
					Tools.showToast(StringUtils.isEmpty(data.getMsg()) ? "" : data.getMsg());
					countDown();
				}
			}
		} else if ("/user/mobileReg".equals(apiName)) {
			if (responeBean instanceof RegisterResponse) {
				registerResponse = (RegisterResponse) responeBean;
				user = registerResponse.getUser();
				// A reply with no user counts as a failed registration even though the request
				// itself succeeded.
				if (user != null) {
					//添加注册时间
					YYPreferences.getInstance().setRegisterTime(user.getAccount(), DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
					// 根据传入的id记录特定uid
					String shareId = getIntent().getStringExtra("id");
					try {
						YYPreferences.getInstance().setSpecificUid(
								user.getAccount(), (Integer.parseInt(shareId) - 1000000) + "");
					} catch (NumberFormatException nfe) {
					}
					YYApplication.getInstance().setFirstRegistUser(true);
					YYApplication.getInstance().setShowButlerDialog(registerResponse.getIsShowSayHelloButlerDialog());
					
					// The recommend list is stored here only when the guide-question switch is not
					// 1. setUserInfo stores it again later anyway.
					if (registerResponse.getIsQaSwitch() != 1) {
						YYApplication.getInstance().setListRecommendMember(
								registerResponse.getListUser());
					}
					HyUtils.uploadHyDeviceId(mContext);
					// 注册引导问答
					if (mUserGender == 0) {
						getRegisterQA();
					} else {
						UmsAgent.onCBtn(mContext, "womenEntranceBtnRegister");
						setData(result, user, registerResponse);
					}
					//请求配置信息
					RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
					
				} else {
					Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else if ("/recommend/getRegisterQAForYuehui".equals(apiName)) {
			if (responeBean instanceof GetRegisterQAResponse) {
				final GetRegisterQAResponse getRegisterQAResponse = (GetRegisterQAResponse) responeBean;
				// The questions are stored only when the list is non-empty. Either way the flow
				// finishes below, so an empty reply never blocks it.
				if (getRegisterQAResponse.getQaList() != null
						&& getRegisterQAResponse.getQaList().size() > 0) {
					YYApplication.getInstance().setRegisterQA(getRegisterQAResponse);
				}
			}
			UmsAgent.onCBtn(mContext, "menEntranceBtnRegister");
			setData(result, user, registerResponse);
		}
	}

	private void getRegisterQA() {
		RequestApiData.getInstance().getYuehuiRegisterQA(null, GetRegisterQAResponse.class, this);
	}

	/**
	 * The order is: mark the first registration and store the recommend lists, turn off the
	 * profile-completion prompt, save the account, check the version, then leave for HomeActivity.
	 */
	private void setData(final boolean result, User user, RegisterResponse registerResponse) {
		setUserInfo(registerResponse);
		// 拦截用户资料完善界面
		interceptInfo();
		// 记录用户数据
		saveUserInfo(user);

		isCheckVersion();
		startHomeActivity(result);
	}

	private void setUserInfo(RegisterResponse registerResponse) {
		// This sets the first-registration flag a second time. It also covers the guide-question
		// path, which reaches here from a different callback.
		YYApplication.getInstance().setFirstRegistUser(true);
		if (registerResponse != null) {
			YYApplication.getInstance().setListRecommendMember(registerResponse.getListUser());
			RecommerRegMember.setListRecommendRegMember(registerResponse.getListRegUser());
		}
	}

	private void startHomeActivity(boolean result) {
		// 设置新手标识
		Intent registInfoIntent = new Intent(mContext, HomeActivity.class);
		if (result) {
			// The extra is added only when result is true, and every caller passes true.
			registInfoIntent.putExtra("from", "ask4info");
		}

		YYApplication.getInstance().clearApiGetYuanfenCache();
		startActivity(registInfoIntent);
		dismissLoadingDialog();
		// 关闭之前的
		Intent intent = new Intent("com.youyuan.CLOSE_ACTIVITY");
		sendBroadcast(intent);
		finish();
	}

	private void saveUserInfo(User user) {
		// The account is saved when it has either an account name or a password, with the current
		// time stored as its timestamp.
		if (user != null
				&& (!StringUtils.isEmpty(user.getAccount()) || !StringUtils.isEmpty(user.getPassword()))) {
			AccountInfo account = new AccountInfo();
			account.setPassword(user.getPassword());
			account.setAccount(user.getAccount());
			account.setMemberId(user.getId());
			account.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
			YYAccountDb yyAccountDb = YYAccountDb.getInstance(mContext);
			yyAccountDb.saveAccountInfo(account);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		if ("/user/mobileReg".equals(apiName)) {// 手机号注册
			// Blacklisted (-6), already bound (-17) and already verified on another number (-16)
			// all open the same confirmation dialog.
			if (errorNo == BLACKLIST) {
				showPhoneAuthDialog();
			} else if (errorNo == AUTHENTICATED) {
				showPhoneAuthDialog();
			} else if (errorNo == VERIFICATION) {
				showPhoneAuthDialog();
			} else if (errorNo == VERIFICATIONAMOUNT) {
				Tools.showToast(getResources().getString(R.string.str_verification_error_text));
			} else {
				Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
			}
		} else if ("/recommend/getRegisterQAForYuehui".equals(apiName)) {
			// A failed guide-question request still completes registration, using the user and
			// response kept from the registration reply.
			UmsAgent.onCBtn(mContext, "menEntranceBtnRegister");
			setData(true, user, registerResponse);
		} else {
			Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
		}
	}


	/**
	 * 显示手机重复认证提示
	 */
	private void showPhoneAuthDialog() {
		// The five strings are the title, message, an empty third entry, the confirm label and the
		// cancel label, passed to dialog style 2.
		String[] params = new String[5];
		params[0] = getResources().getString(
				R.string.str_upload_image_dialog_title);
		params[1] = getResources().getString(
				R.string.setting_identity_phone_number_dialog_text);
		params[2] = "";
		params[3] = getResources().getString(R.string.setting_identity_phone_ok);
		params[4] = getResources().getString(R.string.str_cancel);
		CommonDiaLog.newInstance(2, params,
				new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						// The code is sent with NORMAL_RELIEVEREGISTER and the same randomString.
						String code = mEditText_verification.getText().toString();
						String phone = mEditText_phone.getText().toString();
						// 点击确认，向服务器提交信息
						if ("".equals(phone)) {
							Tools.showToast(R.string.setting_identity_please_input_number);
							return;
						} else if (phone.length() < 11) {
							Tools.showToast(R.string.setting_identity_input_count_error);
							return;
						}
						SharedPreferences dnaSp = getSharedPreferences(getPackageName()
								+ "_dna", Context.MODE_PRIVATE);
						String did = dnaSp.getString("device_id", "");
						RequestApiData.getInstance().mobileReg(
								new MobileRegRequest(NORMAL_RELIEVEREGISTER,
										phone, code, mUserAge, mUserGender,
										randomString, YYApplication.getInstance().getUploadLocation(),
										did), RegisterResponse.class,
								PhoneVerificationActivity.this);
					}

					@Override
					public void onClickCancal() {
						// Cancelling the dialog leaves the registration screen entirely.
						finish();
					}
				}).show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onResponeStart(final String apiName) {
		// A loading dialog is shown only for the code request and the registration request. The
		// guide-question and config requests run without one.
		if ("/setting/regVerifyCode".equals(apiName)) {
			showLoadingDialog("请稍后");
		} else if ("/user/mobileReg".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		// The back-cancel listener is attached to whatever dialog exists. Pressing back only
		// cancels the two requests named here.
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog
					.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

						@Override
						public void onBackCancel(DialogInterface dialog) {
							if ("/setting/regVerifyCode".equals(apiName)) {
								RequestApiData.getInstance().removeAsyncTask(
										PhoneVerificationActivity.this, apiName);
							} else if ("/user/mobileReg"
									.equals(apiName)) {
								RequestApiData.getInstance().removeAsyncTask(
										PhoneVerificationActivity.this, apiName);
							}
						}
					});
		}
	}

	/**
	 * Progress updates are ignored because none of these requests show progress.
	 */
	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	/**
	 * 从注册成功进入时,隐藏完善资料界面
	 */
	private void interceptInfo() {
		YYPreferences.getInstance().setShowAsk4Info(false);
	}
}
