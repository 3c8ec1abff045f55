/*
 * Shows the current user's partner age and height ranges, lets the user pick new bounds in a
 * MatcherDialog, uploads them, and only copies them onto the current user once the server accepts
 * them. onClick opens the dialog seeded from the stored values. onComplete builds a changed copy
 * in `saving` and sends it. onSuccess installs that copy, rebinds both labels and posts
 * ChangeMatcherEvent. In every MatcherInfo bound, 0 means no limit and is shown as
 * CONDITION_NO_LIMIT.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.constants.KeyConstants;
import com.app.event.ChangeMatcherEvent;
import com.app.model.MatcherInfo;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.MatcherDialog;
import com.google.gson.Gson;
import com.yy.util.net.NewHttpResponeCallBack;

/**
 * 征友条件：年龄和身高范围，用 MatcherDialog 选，存到服务器后发 ChangeMatcherEvent
 */
public class MatcherConditionActivity extends YYBaseActivity implements View.OnClickListener,
		MatcherDialog.OnCompleteListener, NewHttpResponeCallBack {
	/**
	 * Used both as display text and as the dialog value for an unset bound; toValue maps only this
	 * exact string back to 0.
	 */
	public static final String CONDITION_NO_LIMIT = "不限";

	private TextView ageValue;
	private TextView heightValue;
	/** 正在保存的条件，成功后才换到当前用户上 */
	private MatcherInfo saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matcher_condition_layout, R.string.my_space_matcher);
		ageValue = (TextView) findViewById(R.id.matcher_age_value);
		heightValue = (TextView) findViewById(R.id.matcher_height_value);
		findViewById(R.id.matcher_age).setOnClickListener(this);
		findViewById(R.id.matcher_height).setOnClickListener(this);
		bind();
	}

	/**
	 * Never returns null: with no logged-in user, or a user without stored info, it returns a
	 * fresh MatcherInfo that is not stored anywhere.
	 */
	private MatcherInfo getMatcherInfo() {
		User user = YYApplication.getInstance().getCurrentUser();
		MatcherInfo info = user == null ? null : user.getMatcherInfo();
		return info == null ? new MatcherInfo() : info;
	}

	private void bind() {
		MatcherInfo info = getMatcherInfo();
		ageValue.setText(range(info.getMinAge(), info.getMaxAge(), "岁"));
		heightValue.setText(range(info.getMinHeight(), info.getMaxHeight(), "cm"));
	}

	/**
	 * 如 "160cm-170cm"、"160cm-不限"；两头都没设为 "不限"
	 */
	private static String range(int min, int max, String unit) {
		if (min == 0 && max == 0) {
			return CONDITION_NO_LIMIT;
		}
		return (min == 0 ? CONDITION_NO_LIMIT : min + unit) + "-" + (max == 0 ? CONDITION_NO_LIMIT : max + unit);
	}

	/**
	 * Dialog preset for one bound: 0 becomes CONDITION_NO_LIMIT and anything else becomes the bare
	 * number, for example 25 gives "25" with no unit, unlike range.
	 */
	private static String toText(int value) {
		return value == 0 ? CONDITION_NO_LIMIT : String.valueOf(value);
	}

	/**
	 * Inverse of toText: CONDITION_NO_LIMIT gives 0 and any other value is parsed as an int, so
	 * text that is neither throws NumberFormatException.
	 */
	private static int toValue(Object text) {
		return CONDITION_NO_LIMIT.equals(text) ? 0 : Integer.parseInt(String.valueOf(text));
	}

	@Override
	public void onClick(View v) {
		MatcherInfo info = getMatcherInfo();
		MatcherDialog dialog;
		if (v.getId() == R.id.matcher_age) {
			dialog = MatcherDialog.newInstance(KeyConstants.KEY_AGE_RANGE, toText(info.getMinAge()), toText(info.getMaxAge()));
		} else {
			dialog = MatcherDialog.newInstance(KeyConstants.KEY_HEIGHT_RANGE, toText(info.getMinHeight()), toText(info.getMaxHeight()));
		}
		dialog.setOnCompleteListener(this);
		dialog.show(getSupportFragmentManager(), "matcherDialog");
	}

	@Override
	public void onComplete(String type, Object value1, Object value2) {
		Gson gson = new Gson();
		// The Gson round trip makes a deep copy, so the user's stored MatcherInfo is unchanged
		// until the server confirms; if the upload fails, the screen still shows the old values.
		saving = gson.fromJson(gson.toJson(getMatcherInfo()), MatcherInfo.class);
		// Only the chosen range changes; the other range is carried over from the copy as it was.
		if (KeyConstants.KEY_AGE_RANGE.equals(type)) {
			saving.setMinAge(toValue(value1));
			saving.setMaxAge(toValue(value2));
		} else {
			saving.setMinHeight(toValue(value1));
			saving.setMaxHeight(toValue(value2));
		}
		UploadMyInfoRequest request = new UploadMyInfoRequest();
		request.setMatcherInfo(saving);
		RequestApiData.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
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
		User user = YYApplication.getInstance().getCurrentUser();
		if (user != null) {
			// With no current user nothing is stored, so bind below shows an empty MatcherInfo
			// rather than the saved values.
			user.setMatcherInfo(saving);
		}
		bind();
		// Posted only after the current user holds the new MatcherInfo, so code that reads the
		// user on this event sees the saved values.
		EventBusHelper.getDefault().post(new ChangeMatcherEvent(true));
	}

	@Override
	public void onFailure(String apiName, Throwable throwable, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// The user and the labels keep their previous values; `saving` sits unused until the next
		// onComplete replaces it.
		Tools.showToast(strMsg);
	}
}
