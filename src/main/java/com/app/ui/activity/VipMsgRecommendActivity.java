/*
 * A static page that shows the shared setting_page_layout under the members-recommendation title,
 * with no behaviour of its own.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * 会员消息推荐（付费的男用户）
 */
public class VipMsgRecommendActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page_layout, R.string.setting_members_commend);
	}
}
