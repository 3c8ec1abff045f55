/*
 * Form for the nickname and height. The fields are filled from a "userBase" extra or, failing
 * that, the current user. Save sends both to the server, with this activity as the callback. On
 * success it shows a toast and closes; on failure it shows the server's message and leaves the
 * form open for another try.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.model.UserBase;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 完善资料：昵称和身高，存到服务器后发 ChangeInfoEvent
 */
public class CompleteInfoActivity extends YYBaseActivity implements NewHttpResponeCallBack {
	private EditText nickName;
	private EditText height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_info_layout, R.string.my_space_complete_info);
		nickName = (EditText) findViewById(R.id.complete_info_nick_name);
		height = (EditText) findViewById(R.id.complete_info_height);
		UserBase user = (UserBase) getIntent().getSerializableExtra("userBase");
		// An extra takes precedence over the logged-in user, so a caller can pass another user
		// object; with neither, both fields start empty.
		if (user == null) {
			user = YYApplication.getInstance().getCurrentUser();
		}
		if (user != null) {
			nickName.setText(user.getNickName());
			height.setText(user.getHeight());
		}
		findViewById(R.id.complete_info_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nickName.getText().toString().trim();
				// Only the nickname is required, and whitespace-only input counts as empty because
				// it is trimmed first; the height is sent trimmed and may be empty.
				if (StringUtils.isEmpty(name)) {
					Tools.showToast("请输入昵称");
					return;
				}
				UploadMyInfoRequest request = new UploadMyInfoRequest();
				request.setNickName(name);
				request.setHeight(height.getText().toString().trim());
				RequestApiData.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, CompleteInfoActivity.this);
			}
		});
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在保存...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		Tools.showToast("保存成功");
		EventBusHelper.getDefault().post(new ChangeInfoEvent());
		finish();
	}

	@Override
	public void onFailure(String apiName, Throwable throwable, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}
}
