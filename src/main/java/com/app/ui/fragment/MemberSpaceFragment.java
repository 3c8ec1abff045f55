/*
 * Shows a member's profile and lets the user say hello. onCreateView reads the UserBase argument,
 * binds it through bindUser, registers on the event bus and asks for the full profile. onSuccess
 * either rebinds with the returned User or handles the hello result, and onFailure closes the
 * dialog and shows the message. bindUser is the one place that fills the views from the field
 * user, so every change to user is followed by a call to it.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.MemberSpaceOnWIndowFocusEvent;
import com.app.event.SayHelloEvent;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UserInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.viewflow.DetaileInfoWidget;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 会员的个人空间：头像、昵称年龄、照片、详细资料，可以打招呼。打开时向服务器要会员资料
 * （服务器记下这次来访）；打招呼成功后发 SayHelloEvent，带上打开本页的列表给的位置（extra "position"）
 */
public class MemberSpaceFragment extends Fragment implements NewHttpResponeCallBack {
	/**
	 * 打招呼请求里的来源：个人空间
	 */
	private static final int SAY_HELLO_FROM_SPACE = 1;

	/**
	 * The host activity, cast in onCreateView; finish, the loading dialog and the "position" extra
	 * all go through it.
	 */
	private YYBaseActivity mContext;
	/**
	 * Starts as the UserBase from the arguments. It is replaced by the fuller User when the
	 * profile request succeeds, and marked in place after a successful hello.
	 */
	private UserBase user;
	private TextView titleView;
	private ImageView headView;
	private TextView nameView;
	private TextView ageView;
	private HotFixRecyclerView photosView;
	private DetaileInfoWidget detailView;
	private TextView sayHelloView;

	/**
	 * 点赞按钮、来源和资料按钮类型本页不用：自己的空间由会员 id 认出
	 */
	public static MemberSpaceFragment newInstance(UserBase user, boolean isShowPraiseButton, String from, int userInfoBtnType) {
		MemberSpaceFragment fragment = new MemberSpaceFragment();
		Bundle args = new Bundle();
		args.putSerializable("userBase", user);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = (YYBaseActivity) getActivity();
		user = (UserBase) getArguments().getSerializable("userBase");
		View view = inflater.inflate(R.layout.member_space_fragment, container, false);
		view.findViewById(R.id.member_space_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.finish();
			}
		});
		titleView = (TextView) view.findViewById(R.id.member_space_title);
		headView = (ImageView) view.findViewById(R.id.member_space_head);
		nameView = (TextView) view.findViewById(R.id.member_space_name);
		ageView = (TextView) view.findViewById(R.id.member_space_age);
		photosView = (HotFixRecyclerView) view.findViewById(R.id.member_space_photos);
		photosView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		detailView = (DetaileInfoWidget) view.findViewById(R.id.member_space_detail);
		sayHelloView = (TextView) view.findViewById(R.id.member_space_say_hello);
		sayHelloView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestApiData.getInstance().sayHello(new SayHelloRequest(user.getId(), SAY_HELLO_FROM_SPACE),
						SayHelloResponse.class, MemberSpaceFragment.this);
			}
		});
		User me = YYApplication.getInstance().getCurrentUser();
		// 自己的空间不能打招呼
		if (me != null && user.getId().equals(me.getId())) {
			sayHelloView.setVisibility(View.GONE);
		}
		// The passed-in UserBase is bound at once so the page shows something before the profile
		// arrives; photos and details fill in only once a User is bound.
		bindUser();
		EventBusHelper.getDefault().register(this);
		RequestApiData.getInstance().userInfo(new UserDataRequest(user.getId()), UserInfoResponse.class, this);
		return view;
	}

	private void bindUser() {
		titleView.setText(user.getNickName());
		nameView.setText(user.getNickName());
		ageView.setText(getString(R.string.yuanfen_age, user.getAge()));
		// Gender 1 takes the woman placeholder and any other value the man placeholder; the same
		// drawable is used while loading and on error.
		int defaultHead = user.getGender() == 1 ? R.drawable.woman_user_round_icon_default : R.drawable.man_user_round_icon_default;
		headView.setImageResource(defaultHead);
		if (user.getImage() != null && !StringUtils.isEmpty(user.getImage().getThumbnailUrl())) {
			YYApplication.getInstance().getUGCImageLoader().get(user.getImage().getThumbnailUrl(),
					ImageLoader.getImageListener(headView, defaultHead, defaultHead));
		}
		// After a hello the button is disabled and relabelled, so this page cannot send a second
		// request.
		sayHelloView.setEnabled(!user.isSayHello());
		sayHelloView.setText(user.isSayHello() ? R.string.member_space_said_hello : R.string.recommend_say_hello);
		// Only a full User carries photos and details; a plain UserBase leaves those views as they
		// were.
		if (user instanceof User) {
			photosView.setAdapter(new MyspaceImageListAdapter(((User) user).getListImage(), mContext));
			detailView.setUserInfo((User) user);
		}
	}

	/**
	 * 窗口得到或失去焦点时头像已量好宽度：把头像显示成正方形
	 */
	public void onEventMainThread(MemberSpaceOnWIndowFocusEvent event) {
		// Width is 0 before layout, so nothing changes then. With a width of 300 and a different
		// height, the height becomes 300 and a new layout is requested. Comparing first avoids a
		// relayout on every focus change.
		int width = headView.getWidth();
		if (width > 0 && headView.getLayoutParams().height != width) {
			headView.getLayoutParams().height = width;
			headView.requestLayout();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBusHelper.getDefault().unregister(this);
		// Cancelling the requests made with this callback keeps late responses from touching views
		// that are gone.
		RequestApiData.getInstance().cancelAllTask(this);
	}

	@Override
	public void onResponeStart(String apiName) {
		// Only the say-hello request shows the dialog; the profile load runs silently.
		if ("/msg/sayHello".equals(apiName)) {
			mContext.showLoadingDialog("打招呼中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// A profile response with no user keeps the data already shown.
		if (object instanceof UserInfoResponse && ((UserInfoResponse) object).getUser() != null) {
			user = ((UserInfoResponse) object).getUser();
			bindUser();
		} else if (object instanceof SayHelloResponse) {
			mContext.dismissLoadingDialog();
			SayHelloResponse response = (SayHelloResponse) object;
			// Only isSucceed 1 marks the hello, but the server's message is shown either way.
			if (response.getIsSucceed() == 1) {
				user.setSayHello(true);
				bindUser();
				// The "position" extra is -1 when the opener gave none.
				EventBusHelper.getDefault().post(new SayHelloEvent(user.getId(), mContext.getIntent().getIntExtra("position", -1), true));
			}
			Tools.showToast(response.getMsg());
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		// The dialog is dismissed on any failed request, including the silent profile load.
		mContext.dismissLoadingDialog();
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
	}
}
