/*
 * Collects a phone number and an SMS code, asks the server to send the code, then submits both to
 * verify the number. Each request reports back to this activity through NewHttpResponeCallBack:
 * onResponeStart opens a spinner that Back can cancel, and onSuccess or onFailure closes it and
 * routes on the response class or the API name. A successful code request starts a one-second
 * Handler countdown that keeps the send button disabled, and a successful verify updates the
 * cached user, posts EventPhoneAuth and finishes. Some verify error codes offer an unbind request,
 * and its success sets cmd to 1 so the next verify carries it.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventPhoneAuth;
import com.app.model.OtherCfg;
import com.app.model.PhoneVerificationCfg;
import com.app.model.User;
import com.app.model.request.FindBindNumRequest;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.FindBindNumResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证码
 *
 */
public class PhoneVerificationDialogActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private EditText phoneNumberEdittext;
    private EditText securityIdEdittext;
    private Button securityButton;
    private int cmd = 0; // 申请解绑成功后为1
    private TextView authedInformation;

    /**
     * Created on the first countDown call and reused afterwards; onDestroy clears any ticks it
     * still holds.
     */
    private Handler mHandler = null;
    /**
     * Starting value of the countdown, and the value mCountDown is reset to once it reaches zero.
     */
    private int DEFAULT_COUNT_DOWN = 30;
    private int mCountDown = DEFAULT_COUNT_DOWN; // 计时倒数，倒计时默认是30s
    private TextView phone_auth_text3;
    private TextView phone_auth_text1;
    /**
     * Read once in onCreate; when it is 1, onTouchEvent swallows stray touches and onKeyDown
     * swallows Back.
     */
    private int isCanCloseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_verification_dialog_layout);
        YYApplication application = YYApplication.getInstance();
        User user = application.getCurrentUser();
        isCanCloseDialog = PhoneVerificationCfg.getInstance().getIsCanCloseDialog();
        authedInformation = (TextView) findViewById(R.id.authed_information);
        phoneNumberEdittext = (EditText) findViewById(R.id.phone_number_edittext);
        securityIdEdittext = (EditText) findViewById(R.id.security_id_edittext);
        securityButton = (Button) findViewById(R.id.security_button);
        phone_auth_text1 = (TextView) findViewById(R.id.phone_auth_text1);
        phone_auth_text3 = (TextView) findViewById(R.id.phone_auth_text3);
        // 客服电话
        GetConfigInfoResponse configInfoResponse = application.getConfigInfo();
        // The help line is filled only when the config, its OtherCfg and the service number are
        // all present; otherwise the layout's own text stays.
        if (configInfoResponse != null) {
            OtherCfg otherCfg = configInfoResponse.getOtherCfg();
            if (otherCfg != null) {
                String tel = otherCfg.getServicePhoneNumber();
                if (!StringUtils.isEmpty(tel)) {
                    phone_auth_text3.setText("如有问题请电话咨询：" + tel);
                }
            }
        }
        // 是否已经有验证过的手机号
        if (user == null || StringUtils.isEmpty(user.getMobile())) {
            ((TextView) findViewById(R.id.phone_auth_text2)).setVisibility(View.GONE);
            findViewById(R.id.authed_information_layout).setVisibility(View.GONE);
            authedInformation.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.phone_auth_text2)).setVisibility(View.VISIBLE);
            authedInformation.setVisibility(View.VISIBLE);
            // The stored mobile follows the label, a colon and a tab, so a user with a stored
            // number sees the whole "already verified" block, while one without has it hidden.
            authedInformation.setText(getResources().getString(R.string.setting_identity_phone_number) + ":\t" + user.getMobile());
            findViewById(R.id.authed_information_layout).setVisibility(View.VISIBLE);
        }
        // Only checks for an empty entry and for fewer than 11 characters before asking for a
        // code; for example, a 10-character entry gets the count toast, while 11 or more
        // characters, digits or not, go to the server.
        securityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "getShortMessageAuthenticationClick");
                String number = phoneNumberEdittext.getText().toString();
                if ("".equals(number)) {
                    Tools.showToast(R.string.setting_identity_please_input_number);
                } else if (number.length() < 11) {
                    Tools.showToast(R.string.setting_identity_input_count_error);
                } else {
                    RequestApiData.getInstance().getVerifyCode(new GetVerifyCodeRequest(number),
                            GetVerifyCodeResponse.class, PhoneVerificationDialogActivity.this);
                }
            }
        });
        Button submitButton = (Button) findViewById(R.id.submit_button);
        // Only the code is checked here; the phone number is sent as it stands, together with cmd,
        // which is 1 only after a successful unbind request.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = securityIdEdittext.getText().toString();
                if ("".equals(code)) {
                    Tools.showToast(R.string.setting_identity_input_security_code);
                }else{
                    UmsAgent.onCBtn(mContext, "sureSaveClick");
                    RequestApiData.getInstance().verifyPhone(
                            new VerifyPhoneRequest(phoneNumberEdittext.getText().toString(),
                                    securityIdEdittext.getText().toString(),cmd), VerifyPhoneResponse.class, PhoneVerificationDialogActivity.this);
                }
            }
        });
    }

    @Override
    public void onResponeStart(final String apiName) {
        // The three known APIs open the same spinner; for any other API nothing is opened here,
        // though the listener below is still set on whatever getLoadingDialog returns.
        if ("/setting/getVerifyCode".equals(apiName)) {
            showLoadingDialog("请稍后");
        } else if ("/setting/verifyPhone".equals(apiName)) {
            showLoadingDialog("请稍后");
        } else if ("/setting/findBindNum".equals(apiName)) {
            showLoadingDialog("请稍后");
        }
        LoadingDialog dialog = getLoadingDialog();
        if (dialog != null) {
            // Backing out of the spinner asks RequestApiData to remove the pending task for that
            // API, matched by the same name as the one that opened it.
            dialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/setting/getVerifyCode".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(
                                PhoneVerificationDialogActivity.this, apiName);
                    } else if ("/setting/verifyPhone".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(
                                PhoneVerificationDialogActivity.this, apiName);
                    } else if ("/setting/findBindNum".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(
                                PhoneVerificationDialogActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object responseInfo) {
        // The spinner closes for every reply before the code routes on the response class.
        dismissLoadingDialog();
        if (responseInfo instanceof GetVerifyCodeResponse) {
            GetVerifyCodeResponse response = (GetVerifyCodeResponse) responseInfo;
            if (response != null) {
                int status = response.getIsSucceed();
                // The countdown starts only when isSucceed is 1 and the server sent a non-empty
                // message; a success with an empty message leaves the button enabled.
                if (status == 1) {
                    if (!StringUtils.isEmpty(response.getMsg())) {
                        Tools.showToast(response.getMsg());
                        countDown();
                    }
                }
            }
        } else if (responseInfo instanceof VerifyPhoneResponse) {
            VerifyPhoneResponse response = (VerifyPhoneResponse) responseInfo;
            Tools.showToast(response.getMsg());
            // cmd goes back to 0 after any verify reply, so an unbind flag set in the
            // FindBindNumResponse branch is sent with one verify only.
            cmd = 0;
            if (response.getIsSucceed() == 1) {
                // On success the cached user takes the number from the field, not from the reply,
                // and is marked verified before listeners hear of it through EventPhoneAuth.
                User user = YYApplication.getInstance().getCurrentUser();
                String phone = "";
                if (phoneNumberEdittext != null) {
                    phone = phoneNumberEdittext.getText().toString();
                }
                if (user != null) {
                    user.setMobile(phone);
                    user.setIsVerifyMobile(1);
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                Tools.uploadFMAgent(2, map);

                EventBusHelper.getDefault().post(new EventPhoneAuth(phone));
                finish();
            }
        } else if (responseInfo instanceof FindBindNumResponse) {
            FindBindNumResponse response = (FindBindNumResponse) responseInfo;
            // cmd becomes 1 only when the unbind request succeeds, and the screen stays open so
            // that the next verify sends it. The message is shown either way.
            if (response.getIsSucceed() == 1) {
                cmd = 1;
            } else {
                finish();
            }
            Tools.showToast(response.getMsg());
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        dismissLoadingDialog();
        // Three error codes open the choice dialog, two others get fixed toasts, and any other
        // code shows the server message or a generic one; cmd is cleared after any verify failure,
        // while failures of other APIs only toast strMsg.
        if ("/setting/verifyPhone".equals(apiName)) {
            if (errorNo == -17) {
                showPhoneAuthDialog();
            }else
            if (errorNo == -6) {
                showPhoneAuthDialog();
            } else
            if(errorNo == -16) {
                showPhoneAuthDialog();
            }
            else if (errorNo == -18) {// 手机号不是数字
                Tools.showToast("号码不是数字");
            } else if (errorNo == -15) {// 验证码有误
                Tools.showToast("验证码有误");
            }
            else if (!StringUtils.isEmpty(strMsg)) {
                Tools.showToast(strMsg);
            } else {
                Tools.showToast("加载失败");
            }
            cmd = 0;
        } else {
            Tools.showToast(strMsg);
        }
    }

    private void showPhoneAuthDialog() {
        // Built from a title, a body text, an empty third entry and two button labels; the ok
        // callback clears both fields so the user can start over, and the cancel callback sends an
        // unbind request for the number still in the field, whose reply lands in onSuccess.
        CommonDiaLog commonDiaLog = CommonDiaLog.newInstance(2,
                new String[]{getResources().getString(R.string.str_youyuan_dialog_title),
                        getResources().getString(R.string.setting_identity_phone_auth_dialog_text), "",
                        getResources().getString(R.string.setting_identity_phone_relogin),
                        getResources().getString(R.string.setting_identity_phone_unbind)}, new CommonDiaLog.DialogListener() {
            @Override
            public void onClickOk() {
                phoneNumberEdittext.setText("");
                securityIdEdittext.setText("");
            }

            @Override
            public void onClickCancal() {
                // 申请解绑
                securityIdEdittext.setText("");
                RequestApiData.getInstance().findBindNum(new FindBindNumRequest(phoneNumberEdittext.getText().toString()),
                        FindBindNumResponse.class, PhoneVerificationDialogActivity.this);
            }
        });
        commonDiaLog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, such as one outside the
        // window; returning true on ACTION_DOWN skips the default handling, which can finish the
        // activity on such a touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && isCanCloseDialog == 1) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * With isCanCloseDialog at 1 the Back key is swallowed as well, so this screen can then only
     * be left through a successful verify reply or a refused unbind request.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isCanCloseDialog == 1) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows the full count at once, then ticks every second: 30, 29, ... 10, 09, ... 01, and on
     * the tick that reaches 0 re-enables the button, resets the count to DEFAULT_COUNT_DOWN and
     * restores its label, about 30 seconds in all.
     */
    private void countDown() {
        if (securityButton != null) {
            securityButton.setEnabled(false);
            securityButton.setText(mCountDown + "秒后可重发");
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // The runnable reposts itself on the same handler, so only one tick is pending at a
            // time while the count runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCountDown--;
                    if (mCountDown > 0) {
                        securityButton.setText(mCountDown < 10 ? "0" + mCountDown + "秒后可重发" : mCountDown + "秒后可重发");
                        mHandler.postDelayed(this, 1000);
                    } else {
                        securityButton.setEnabled(true);
                        mCountDown = DEFAULT_COUNT_DOWN;
                        securityButton.setText(R.string.setting_identity_auth_phone_free_security);
                        mHandler.removeCallbacks(this);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the runnable does not touch this activity's button after it is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
