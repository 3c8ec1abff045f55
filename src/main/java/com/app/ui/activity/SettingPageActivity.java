package com.app.ui.activity;

import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 设置里的一页：标题栏有标题和返回，下面是本页的内容
 */
public class SettingPageActivity extends YYBaseActivity {

	/**
	 * 放上本页的布局（含 action_bar_fragment），标题栏显示 titleId
	 */
	protected void setContentView(int layoutId, int titleId) {
		setContentView(layoutId);
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setTitleName(titleId);
		actionBar.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
