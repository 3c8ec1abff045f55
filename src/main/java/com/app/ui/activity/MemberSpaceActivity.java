/*
 * Hosts a member's space page: it reads the member and display options from the launching intent
 * and puts a MemberSpaceFragment built from them into the content area. It also broadcasts an
 * event on the event bus whenever the window's focus changes.
 */
package com.app.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.event.MemberSpaceOnWIndowFocusEvent;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.MemberSpaceFragment;
import com.app.util.EventBusHelper;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MemberSpaceActivity extends YYBaseActivity{
	private RelativeLayout contentLayout;//主布局
	private UserBase user;//会员实体
	private boolean isShowPraiseButton = false;//是否显示点赞按钮
	private String KeyFrom = null;
	private int userInfoBtnType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_space);
		onRestoreInstanceState(savedInstanceState);
		// Intent extras are read on a fresh start and on a re-creation alike, since the intent
		// stays with the activity. Missing extras default to null, false, null and 0.
		user = (UserBase) getIntent().getSerializableExtra("userBase");
		isShowPraiseButton = getIntent().getBooleanExtra(
				"ShowSpacePraiseButton", false);
		KeyFrom = getIntent().getStringExtra("from");
		userInfoBtnType = getIntent().getIntExtra("userInfoBtnType", 0);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // The fragment is replaced every time onCreate runs, including on re-creation, so the
        // fragment shown always reflects the current intent extras.
        getSupportFragmentManager().beginTransaction()
	    .replace(R.id.content_layout, MemberSpaceFragment.newInstance(user, isShowPraiseButton, KeyFrom, userInfoBtnType))
	    .commit();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Posted on both focus gain and loss, since hasFocus is not passed along; subscribers
		// cannot tell from the event which one happened.
		EventBusHelper.getDefault().post(new MemberSpaceOnWIndowFocusEvent());
	}
}
