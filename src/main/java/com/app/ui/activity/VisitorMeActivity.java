/*
 * Shows the users who viewed the current member in a three-column grid. onCreate reads the member
 * from the intent, starts one list request and then builds the action bar and grid. The result
 * comes back through onSuccess or onFailure, which fill the shared showList or show the empty
 * view. For members who are not paying and whose gender is not 1, showList starts with a blank
 * SeeMe placeholder, and fetched visitors are inserted after it.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.SeeMe;
import com.app.model.User;
import com.app.model.request.GetSeeMeListRequest;
import com.app.model.response.GetSeeMeListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.VisitorMeAdapter;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.recyclerview.DividerGridItemDecoration;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * <br>功能简述:当前访问用户
 */
public class VisitorMeActivity extends YYBaseActivity implements
		NewHttpResponeCallBack {

	/**
	 * Everything is asked for in one page of 1000; this class never asks for a second page.
	 */
	private int pageSize = 1000;
	private int gender;
	private int pageNum;
	private RelativeLayout mEmpty;
	private VisitorMeAdapter visitorMeAdapter;
	private HotFixRecyclerView mVisitorMeHr;
	/**
	 * List handed to the adapter; index 0 may hold the blank placeholder entry.
	 */
	private ArrayList<SeeMe> showList = new ArrayList<SeeMe>();
	private User user;
	private Bitmap bitmap;
	/**
	 * Both flags are set only in initView for the placeholder case and are never cleared here.
	 */
	public boolean isUpPhotoAcc;
	public boolean isInfoLevelAcc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_me);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon_default);
		// The "currentMember" extra must be present, or getGender throws.
		user = (User) getIntent().getSerializableExtra("currentMember");
		gender = user.getGender();
		// The request starts before initView creates the adapter and the empty view that onSuccess
		// uses.
		initData();
		initActionBarView();
		initView();
	}

	private void initView() {
		mVisitorMeHr = (HotFixRecyclerView) findViewById(R.id.visitor_me_hr);
		GradientDrawable gd = new GradientDrawable();
		gd.setSize(Tools.dp2px(5), Tools.dp2px(5));
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(Color.parseColor("#f3f3f3"));
		DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(
				gd);
		mVisitorMeHr.addItemDecoration(itemDecoration);
		mVisitorMeHr.setLayoutManager(new GridLayoutManager(this, 3));
		visitorMeAdapter = new VisitorMeAdapter(getApplicationContext(), this);
		mVisitorMeHr.setAdapter(visitorMeAdapter);
		mEmpty = (RelativeLayout) findViewById(R.id.visitor_me_empty);
		// The placeholder and adapter button are added only for members who are not paying and
		// whose gender is not 1.
		if (!Tools.isPay() && gender != 1) {
			visitorMeAdapter.setShowButton(true);
			SeeMe seeMe = new SeeMe();
			showList.add(0, seeMe);
			Image image = user.getImage();
			if (image != null) {
				String thumbnailUrl = image.getThumbnailUrl();
				if (!StringUtils.isEmpty(thumbnailUrl)) {

				}
				if (Tools.hasPortrait(thumbnailUrl)) {
					isUpPhotoAcc = true;
				}
			}
			// The threshold is inclusive: a level of 80 sets the flag, 79 does not.
			if (user.getInfoLevel() >= 80) {
				isInfoLevelAcc = true;
			}
		}
	}

	private void initData() {
		// pageNum starts at 0, so the first request is for page 1.
		pageNum++;
		RequestApiData.getInstance().getSeeMeList(
				new GetSeeMeListRequest(pageNum, pageSize),
				GetSeeMeListResponse.class, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initActionBarView() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setRightBtnVisible(View.GONE);
		actionBarFragment.setTitleName(getText(R.string.str_vist_me_title)
				.toString());
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {
					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext, "btnBack");
						finish();
					}
				});
		actionBarFragment
				.setTitleBackground(R.drawable.actionbar_background);
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if ("/space/getSeeMeList".equals(apiName)
				&& object instanceof GetSeeMeListResponse) {
			GetSeeMeListResponse getSeeMeListResponse = (GetSeeMeListResponse) object;
			ArrayList<SeeMe> listSeeMe = getSeeMeListResponse.getListSeeMe();
			if ((listSeeMe != null) && (listSeeMe.size() > 0)) {
				// Insert index 1 keeps the placeholder first: a placeholder plus visitors a and b
				// gives [placeholder, a, b]; with no placeholder, visitors start at 0.
				showList.addAll(Tools.isPay() || (gender == 1) ? 0 : 1,
						listSeeMe);
				visitorMeAdapter.setData(showList);
				visitorMeAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(View.GONE);
			} else {
				// A null or empty result shows the empty view even if the placeholder is in the
				// list.
				mEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		// A failure with an empty message only closes the dialog; the empty view and toast need a
		// message.
		if (!StringUtils.isEmpty(strMsg)) {
			mEmpty.setVisibility(View.VISIBLE);
			Tools.showToast(strMsg);
		}
	}

}
