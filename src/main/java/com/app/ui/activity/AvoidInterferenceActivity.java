/*
 * Screen with a single checkbox whose starting state comes from the locally known setting. Every
 * tap sends the new value to the server, and this activity receives the request callbacks, showing
 * a loading dialog while waiting. On failure the box is reset from the same local setting, so it
 * never shows a value the server rejected.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.api.RequestApiData;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;

/**
 * 免打扰（女用户）：收到的招呼信是否放进招呼信箱，存到服务器
 */
public class AvoidInterferenceActivity extends YYBaseActivity implements NewHttpResponeCallBack {
	private CheckBox helloLetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoid_interference_layout, R.string.setting_avodi_interference);
		helloLetter = (CheckBox) findViewById(R.id.avoid_interference_hello_letter);
		helloLetter.setChecked(Tools.isOpenHelloLetter());
		helloLetter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click listener runs after the checkbox has toggled, so the value sent is the
				// new state: checked sends 1, unchecked sends 0.
				RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(helloLetter.isChecked() ? 1 : 0),
						SetDisturbStateResponse.class, AvoidInterferenceActivity.this);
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
	public void onSuccess(String apiName, Object obj) {
		dismissLoadingDialog();
		Tools.showToast(((SetDisturbStateResponse) obj).getMsg());
	}

	@Override
	public void onFailure(String apiName, Throwable e, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
		// 没存上，恢复为原来的状态
		helloLetter.setChecked(Tools.isOpenHelloLetter());
	}
}
