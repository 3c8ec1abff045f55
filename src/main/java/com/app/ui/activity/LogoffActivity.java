/*
 * Account deletion screen. The confirm button sends the request with this activity as the
 * callback, and a loading dialog shows while it waits. On success it shows the server's message
 * and removes the current user's saved account from the local account database. It then calls
 * restartLogin(), which opens login and closes the other screens; on failure it only shows the
 * message.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.User;
import com.app.model.response.LogOffResponse;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;

/**
 * 注销账号：说明后果，确认后请服务器注销，删掉本机存的这个账号，回到登录页
 */
public class LogoffActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	/**
	 * Static helper, so callers can open this screen from any Context.
	 */
	public static void openActivity(Context context) {
		context.startActivity(new Intent(context, LogoffActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logoff_layout, R.string.setting_logoff);
		findViewById(R.id.logoff_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestApiData.getInstance().logOff(LogOffResponse.class, LogoffActivity.this);
			}
		});
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在注销...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		dismissLoadingDialog();
		Tools.showToast(((LogOffResponse) obj).getMsg());
		User user = YYApplication.getInstance().getCurrentUser();
		// With no current user the local deletion is skipped, but login still restarts.
		if (user != null) {
			YYAccountDb.getInstance(mContext).deleteAccount(user.getId());
		}
		restartLogin();
	}

	@Override
	public void onFailure(String apiName, Throwable e, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}
}
