/*
 * Lets the current user set a new login password. OK sends a modify-password request with the
 * stored password as the old one and the typed text as the new one. A reply marked as succeeded
 * updates the in-memory user, saves an account record when the account name is non-empty, shows
 * the server message and goes back. The activity is registered with the event bus from onCreate to
 * onDestroy.
 */
package com.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.response.ModifyPwdResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

public class SetPasswordActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private EditText passwordView;
    /**
     * Keeps the submitted text so the success callback can store the same value once the server
     * accepts it.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(R.layout.set_password_layout);
        EventBusHelper.getDefault().register(this);
        initView();
    }

    private void initView() {
        //标题信息
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.set_password_action_bar_fragment);
        actionBarFragment.setTitleName("设置登录密码");

        passwordView = (EditText)findViewById(R.id.id_edittext_phone);

        // Shows the keyboard while the field has focus and hides it when focus leaves.
        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Tools.showSystemSoftInputKeyboard(passwordView);
                } else {
                    Tools.hideSystemSoftInputKeyboard(passwordView);
                }
            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        TextView okBtn = (TextView)findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confirmPwd = passwordView.getText().toString();
                //密码为空验证
                if(StringUtils.isEmpty(confirmPwd)) {
                    Tools.showToast("请填写密码");
                } else {
                    YYApplication application = YYApplication.getInstance();
                    User member = application.getCurrentUser();
                    // With no current user nothing is sent and no message appears.
                    if(member != null){
                        SetPasswordActivity.this.password = confirmPwd;
                        RequestApiData.getInstance().modifyPwd(new ModifyPwdRequest(member.getPassword(), confirmPwd), ModifyPwdResponse.class, SetPasswordActivity.this);
                    }
                }
            }
        });

        TextView btnSkip = (TextView)findViewById(R.id.btn_skip);
        // The skip button is hidden, so its listener only runs if the view is shown elsewhere.
        btnSkip.setVisibility(View.GONE);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResponeStart(String apiName) {
        if("/setting/modifyPwd".equals(apiName)){
            showLoadingDialog("正在提交中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        if("/setting/modifyPwd".equals(apiName)&& object instanceof ModifyPwdResponse){
            ModifyPwdResponse apiSucceed= (ModifyPwdResponse) object;
            // Only an isSucceed of 1 updates the data, toasts and goes back; any other value just
            // closes the dialog.
            if(apiSucceed.getIsSucceed()==1){
                YYApplication application = YYApplication.getInstance();
                User member = application.getCurrentUser();
                if(member != null){
                    member.setPassword(password);
                    YYAccountDb db = YYAccountDb.getInstance(mContext);
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setPassword(password);
                    accountInfo.setAccount(member.getAccount());
                    // The record is saved only when the user has an account name, stamped with the
                    // current time in the pattern shown.
                    if(!StringUtils.isEmpty(accountInfo.getAccount())) {
                        accountInfo.setMemberId(member.getId());
                        accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                        db.saveAccountInfo(accountInfo);
                    }
                }
                Tools.showToast(apiSucceed.getMsg());
                onBackPressed();
            }
        }
        // Runs for every API so the pending task and the dialog are cleared whatever the result.
        RequestApiData.getInstance().removeAsyncTask(this,apiName);
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // The server message is preferred; the generic failure text is used only for this API when
        // that message is empty.
        if(!StringUtils.isEmpty(strMsg)){
            Tools.showToast(strMsg);
        }else if("/setting/modifyPwd".equals(apiName)){
            Tools.showToast("修改密码失败！");
        }
        RequestApiData.getInstance().removeAsyncTask(this,apiName);
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the field and toggles the keyboard on each resume; any exception here is
        // swallowed.
        try{
            if(passwordView != null){
                passwordView.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)passwordView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBusHelper.getDefault().unregister(this);
    }
}
