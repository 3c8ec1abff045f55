/*
 * Binds a phone number to the current user: the user requests an SMS code, waits out a 60-second
 * countdown on the code button, then submits the number and code. The activity is the callback for
 * all three API calls it makes, so the loading dialog, success and failure handling are each
 * shared and told apart by API name or response type. A successful verification updates the
 * current user, posts an EventPhoneAuth and closes the screen. Some verify failures open a dialog
 * whose cancel choice sends a findBindNum request; when that succeeds, cmd becomes 1 and is sent
 * with the next verify.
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
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机认证
 *
 */
public class PhoneAuthDialog extends YYBaseActivity implements NewHttpResponeCallBack {

    private EditText phoneNumberEdittext, securityIdEdittext;
    private Button securityButton;

    /**
     * 提交验证时附带的标志，默认值为0，查找绑定号码成功后置为1
     */
    private int cmd = 0;
    /**
     * 短信校验的倒计时
     */
    private Handler mHandler = null;
    /**
     * Starting value of the countdown, also used to reset mCountDown when a countdown ends.
     */
    private int DEFAULT_COUNT_DOWN = 60;
    /**
     * Shared by countDown and its repeating runnable; it is only reset to the default once it
     * reaches zero.
     */
    private int mCountDown = DEFAULT_COUNT_DOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_auth_dialog);
        phoneNumberEdittext = (EditText) findViewById(R.id.phone_number_edittext);
        securityIdEdittext = (EditText) findViewById(R.id.security_id_edittext);

        securityButton = (Button) findViewById(R.id.security_button);
        securityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "getShortMessageAuthenticationClick");
                String phoneNumber = phoneNumberEdittext.getText().toString();
                // Only a minimum length of 11 is checked here; longer or non-digit input is sent
                // as typed.
                if ("".equals(phoneNumber)) {
                    Tools.showToast(R.string.setting_identity_please_input_number);
                } else if (phoneNumber.length() < 11) {
                    Tools.showToast(R.string.setting_identity_input_count_error);
                } else {
                    RequestApiData.getInstance().getVerifyCode(
                            new GetVerifyCodeRequest(phoneNumber), GetVerifyCodeResponse.class,
                            PhoneAuthDialog.this);
                }
            }
        });

        TextView submitButton = (TextView) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the code field is checked for emptiness; the phone number is read again
                // from its field at submit time, not kept from the code request.
                if ("".equals(securityIdEdittext.getText().toString())) {
                    Tools.showToast(R.string.setting_identity_input_security_code);
                } else {
                    UmsAgent.onCBtn(mContext, "sureSaveClick");
                    RequestApiData.getInstance().verifyPhone(
                            new VerifyPhoneRequest(phoneNumberEdittext.getText().toString(),
                                    securityIdEdittext.getText().toString(), cmd),
                            VerifyPhoneResponse.class, PhoneAuthDialog.this);
                }
            }
        });
    }

    @Override
    public void onResponeStart(final String apiName) {
        // All three known APIs show the same loading text; any other name shows nothing new but
        // still reaches the listener setup below.
        if ("/setting/getVerifyCode".equals(apiName)) {
            showLoadingDialog("请稍后");

        } else if ("/setting/verifyPhone".equals(apiName)) {
            showLoadingDialog("请稍后");

        } else if ("/setting/findBindNum".equals(apiName)) {
            showLoadingDialog("请稍后");
        }

        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            // Pressing back on the loading dialog removes the pending task for the same API whose
            // start opened it, since apiName is captured per call.
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/setting/getVerifyCode".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(PhoneAuthDialog.this, apiName);

                    } else if ("/setting/verifyPhone".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(PhoneAuthDialog.this, apiName);

                    } else if ("/setting/findBindNum".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(PhoneAuthDialog.this, apiName);
                    }
                }

            });
        }
    }

    @Override
    public void onLoading(final String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // The loading dialog is closed first for every response type.
        dismissLoadingDialog();
        if (object instanceof GetVerifyCodeResponse) {
            GetVerifyCodeResponse ret = (GetVerifyCodeResponse) object;
            Tools.showToast(ret.getMsg());
            // The countdown starts only after the code request succeeds.
            countDown();

        } else if (object instanceof VerifyPhoneResponse) {
            VerifyPhoneResponse ret = (VerifyPhoneResponse) object;
            Tools.showToast(ret.getMsg());
            // cmd is cleared after every verify response, whether or not isSucceed is 1, so a flag
            // set by findBindNum is used at most once.
            cmd = 0;
            if (ret.getIsSucceed() == 1) {
                // Falls back to an empty number if the field is gone; the user object is only
                // updated when one is logged in.
                String phone = "";
                User user = YYApplication.getInstance().getCurrentUser();
                if (phoneNumberEdittext != null) {
                    phone = phoneNumberEdittext.getText().toString();
                }
                if (user != null) {
                    user.setMobile(phone);
                    user.setIsVerifyMobile(1);
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                Tools.uploadFMAgent(2, map);
                // The event carries the verified number and is posted before finish so listeners
                // get it even as this screen closes.
                EventBusHelper.getDefault().post(new EventPhoneAuth(phone));
                finish();
            }

        } else if (object instanceof FindBindNumResponse) {
            FindBindNumResponse ret = (FindBindNumResponse) object;
            // cmd is set only on success, yet the server message is shown either way.
            if (ret.getIsSucceed() == 1) {
                cmd = 1;
            }
            Tools.showToast(ret.getMsg());
        }
    }

    @Override
    public void onFailure(final String apiName, Throwable t, int errorNo, String strMsg) {
        dismissLoadingDialog();
        if ("/setting/verifyPhone".equals(apiName)) {
            // Error numbers -17, -6 and -16 open the relogin-or-unbind dialog; -18 and -15 show
            // fixed messages; any other number shows the server message or a generic fallback when
            // it is empty.
            if (errorNo == -17) {
                showPhoneAuthDialog();

            } else if (errorNo == -6) {
                showPhoneAuthDialog();

            } else if (errorNo == -16) {
                showPhoneAuthDialog();

            } else if (errorNo == -18) {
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
            // As on success, any verify failure resets cmd to 0.
            cmd = 0;
        } else {
            // Failures of the other APIs show strMsg directly, with no fallback for an empty
            // message.
            Tools.showToast(strMsg);
        }

    }

    /**
     * 60S倒计时
     */
    private void countDown() {
        // Worked example: the button shows "60秒" at once; a second later mCountDown is 59, and
        // below 10 a leading zero is added ("09秒"); when it reaches 0 the button is re-enabled,
        // its text restored and the count reset to 60.
        if (securityButton != null) {
            securityButton.setEnabled(false);
            securityButton.setText(mCountDown + "秒");

            // The handler is created once and reused by later countdowns and by onDestroy.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCountDown--;
                    if (mCountDown > 0) {
                        securityButton.setText(mCountDown < 10 ? ("0" + mCountDown + "秒") : (mCountDown + "秒"));
                        // The runnable reposts itself every second until the count runs out.
                        mHandler.postDelayed(this, 1000);
                    } else {
                        securityButton.setEnabled(true);
                        mCountDown = DEFAULT_COUNT_DOWN;
                        securityButton.setText(R.string.setting_identity_auth_phone_free_security);
                        // Removes any queued copy of this runnable so the finished countdown
                        // cannot fire again.
                        mHandler.removeCallbacks(this);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops every pending countdown tick so none runs against the views after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showPhoneAuthDialog() {
        // Shows a two-choice dialog built from string resources; the third array entry is passed
        // as an empty string.
        CommonDiaLog.newInstance(
                2,
                new String[]{getResources().getString(R.string.str_youyuan_dialog_title),
                        getResources().getString(R.string.setting_identity_phone_auth_dialog_text),
                        "", getResources().getString(R.string.setting_identity_phone_relogin),
                        getResources().getString(R.string.setting_identity_phone_unbind)},
                new CommonDiaLog.DialogListener() {

                    @Override
                    public void onClickOk() {
                        // The OK choice clears both fields so the user can type a different
                        // number.
                        phoneNumberEdittext.setText("");
                        securityIdEdittext.setText("");
                    }

                    @Override
                    public void onClickCancal() {
                        // The cancel choice clears only the code and asks for the binding of the
                        // number still in the field; its success response sets cmd to 1.
                        securityIdEdittext.setText("");
                        RequestApiData.getInstance().findBindNum(
                                new FindBindNumRequest(phoneNumberEdittext.getText().toString()),
                                FindBindNumResponse.class, PhoneAuthDialog.this);
                    }
                }).show(this.getSupportFragmentManager(), "dialog");
    }
}
