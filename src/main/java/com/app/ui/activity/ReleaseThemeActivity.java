/*
 * Lets the user write a text post and send it with sendTweet, with this activity as the request
 * callback. A loading dialog shows while the request runs. On success the screen shows a toast and
 * closes. On failure it stays open with the server message, so the same text can be sent again.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.request.SendTweetRequest;
import com.app.model.response.SendTweetResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 发布动态：写一段文字发出去
 */
public class ReleaseThemeActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_theme_layout, R.string.my_space_new_thing);
		final EditText content = (EditText) findViewById(R.id.release_theme_content);
		findViewById(R.id.release_theme_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading and trailing spaces are dropped before both the empty check and the
				// send, so whitespace-only input is rejected.
				String text = content.getText().toString().trim();
				if (StringUtils.isEmpty(text)) {
					Tools.showToast("请输入内容");
					return;
				}
				RequestApiData.getInstance().sendTweet(new SendTweetRequest(text), SendTweetResponse.class, ReleaseThemeActivity.this);
			}
		});
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在发布...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		Tools.showToast("发布成功");
		// Closes only on success; the response object is not read.
		finish();
	}

	@Override
	public void onFailure(String apiName, Throwable throwable, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// The typed text stays in the field, so the user can retry.
		Tools.showToast(strMsg);
	}
}
