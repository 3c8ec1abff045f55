/*
 * Shows a photo read from the local path in the "location_url" extra, scaled down through
 * ImageUtil, under a title and a right-hand OK button.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.image.ImageUtil;

/**
 * 男会员上传头像后：显示刚上传的照片（location_url 为本地路径）
 */
public class InterceptManInfoActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intercept_man_info_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.intercept_woman_info_title);
		// The OK button only closes the screen; nothing is saved or sent from here.
		actionBarFragment.setRightBtnName(getString(R.string.clip_image_ok), new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((ImageView) findViewById(R.id.intercept_man_info_photo))
				.setImageBitmap(ImageUtil.getSmallBitmap(getIntent().getStringExtra("location_url")));
	}
}
