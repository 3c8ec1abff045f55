/*
 * Main screen holding four tab fragments in one container. showTab adds a tab's fragment the first
 * time it is picked, tagged "tab" plus its index; after that it only shows and hides, so each tab
 * keeps its state. Unread counts and the new-thing dot arrive as event bus events, and a broadcast
 * closes the screen. On a fresh start it may open a follow-up screen, loads config for phone
 * verification and starts two alarms; the bus and the receiver are released in onDestroy.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.constants.Constants;
import com.app.constants.ViewFromConstants;
import com.app.event.ChangeTabEvent;
import com.app.event.RequestMemberInfoEvent;
import com.app.event.UpdateLinkmanMsgCountEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.event.UpdateNewThingRedDotEvent;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.MySpaceTabFragment;
import com.app.ui.fragment.PersonalLetterListFragment;
import com.app.ui.fragment.RecentlyContactFragment;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.util.EventBusHelper;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 首页：底部标签栏切换缘分、联系人、信箱、我的四个标签页，标签上显示未读数
 */
public class HomeActivity extends YYBaseActivity implements View.OnClickListener {
	/**
	 * 各标签的 id，依标签栏的顺序（缘分、联系人、信箱、我的）；ChangeTabEvent 给的是标签的序号
	 */
	private static final int[] TAB_IDS = { 1000, 2000, 3000, 4000 };
	/**
	 * Must keep the same length and order as TAB_IDS, since one index picks both the tab view and
	 * the tab id.
	 */
	private static final int[] TAB_VIEWS = { R.id.tab_yuanfen, R.id.tab_recently_contact, R.id.tab_msg_box, R.id.tab_my_space };

	/**
	 * -1 means no tab is shown yet, so the first showTab(0) is never skipped and no earlier view
	 * is deselected.
	 */
	private int currentTab = -1;
	private TextView msgCount;
	private TextView linkmanCount;
	private View newThingDot;

	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		msgCount = (TextView) findViewById(R.id.tab_msg_count);
		linkmanCount = (TextView) findViewById(R.id.tab_linkman_count);
		newThingDot = findViewById(R.id.tab_new_thing_dot);
		for (int id : TAB_VIEWS) {
			findViewById(id).setOnClickListener(this);
		}
		// Tab 0 is shown first, and an intent from a message notification then switches straight
		// to the mailbox tab.
		showTab(0);
		showMsgTab(getIntent());
		setCount(linkmanCount, YYApplication.getInstance().getFriendMsgUnreadNum());
		EventBusHelper.getDefault().register(this);
		registerReceiver(closeReceiver, new IntentFilter(Constants.RECEIVER_CLOSE_HOME_ACTIVITY_ACTION));
		// savedInstanceState is null only on a fresh start, so these screens are not opened again
		// after rotation or restore.
		if (savedInstanceState == null
				&& ViewFromConstants.FROM_REGISTER_ASK_4_INFO.equals(getIntent().getStringExtra("from"))) {
			// 刚注册：男用户补答注册问题，女用户补充资料
			// 注册问题由 RegisterActivity 取来，没有问题时不问
			User user = YYApplication.getInstance().getCurrentUser();
			GetRegisterQAResponse registerQA = YYApplication.getInstance().getRegisterQA();
			// A missing user is treated like a female user and gets the info screen; a male user
			// gets the question screen only when the question list is non-empty.
			if (user == null || !user.isBoy()) {
				startActivity(new Intent(this, InterceptWomanInfoActivity.class));
			} else if (registerQA != null && !registerQA.getQaList().isEmpty()) {
				startActivity(new Intent(this, MaleAsk4InfoActivity.class));
			}
		} else if (savedInstanceState == null && YYApplication.getInstance().getIsShowUploadImg() == 1) {
			// 登录时服务器要求上传头像：补充资料（每次登录一次），结束后按登录用户的去向走
			YYApplication.getInstance().setIsShowUploadImg(0);
			// The flag was cleared just before, so this screen opens once per login even when the
			// activity is created again.
			startActivity(new Intent(this, InterceptWomanInfoActivity.class).putExtra("isLogin", true));
		}
		loadConfig();
		AlarmReceiver.startVisitorAlarm();
		AlarmReceiver.startNearByAlarm();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showMsgTab(intent);
	}

	/**
	 * 新信的通知和头部菜单要求直接显示信箱
	 */
	private void showMsgTab(Intent intent) {
		if (ViewFromConstants.FROM_SHOW_MESSAGE.equals(intent.getStringExtra("from"))) {
			showTab(2);
		}
	}

	/**
	 * 取配置信息；配置要求手机认证而当前用户还没有手机号时，弹出手机认证
	 */
	private void loadConfig() {
		RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class, new NewHttpResponeCallBack.SimpleImpl() {
			@Override
			public void onSuccess(String apiName, Object object) {
				OtherCfg otherCfg = ((GetConfigInfoResponse) object).getOtherCfg();
				User user = YYApplication.getInstance().getCurrentUser();
				// All four conditions must hold: config is present, its flag is 1, a user is
				// logged in, and that user's mobile number is empty.
				if (otherCfg != null && otherCfg.getPhoneVerificationDialogFlag() == 1 && user != null
						&& StringUtils.isEmpty(user.getMobile())) {
					startActivity(new Intent(HomeActivity.this, PhoneVerificationDialogActivity.class));
				}
			}
		});
	}

	/**
	 * 当前标签的 id；信箱为 3000
	 */
	public int getCurrentTabId() {
		return TAB_IDS[currentTab];
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_VIEWS.length; i++) {
			// The clicked view is matched to its index in TAB_VIEWS; clicking the tab already
			// shown does nothing, because showTab returns early.
			if (TAB_VIEWS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	/**
	 * 第 position 个标签页，没有时建一个
	 */
	private MyFragment newTab(int position) {
		switch (position) {
		case 0:
			return new YuanFenNewUiTabFragment();
		case 1:
			return new RecentlyContactFragment();
		case 2:
			return new PersonalLetterListFragment();
		case 3:
			return new MySpaceTabFragment();
		default:
			return null;
		}
	}

	/**
	 * 显示第 position 个标签页，隐藏其他的；标签页第一次显示时才建
	 */
	private void showTab(int position) {
		if (position == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		Fragment tab = fm.findFragmentByTag(tabTag(position));
		FragmentTransaction ft = fm.beginTransaction();
		if (tab == null) {
			tab = newTab(position);
			// An index outside 0 to 3 creates no fragment, so nothing changes.
			if (tab == null) {
				return;
			}
			ft.add(R.id.home_content, tab, tabTag(position));
		} else {
			ft.show(tab);
		}
		// Every other existing tab is hidden in the same transaction, so only one tab fragment is
		// visible afterwards; tabs never opened have no fragment and are skipped.
		for (int i = 0; i < TAB_IDS.length; i++) {
			Fragment other = fm.findFragmentByTag(tabTag(i));
			if (i != position && other != null) {
				ft.hide(other);
			}
		}
		// commitNow applies the change at once, so currentTab and the selected views set below
		// match the fragments on return.
		ft.commitNow();
		if (currentTab >= 0) {
			findViewById(TAB_VIEWS[currentTab]).setSelected(false);
		}
		currentTab = position;
		findViewById(TAB_VIEWS[position]).setSelected(true);
		// Opening the mailbox tab (id 3000, index 2) clears the new-thing dot.
		if (getCurrentTabId() == 3000) {
			newThingDot.setVisibility(View.GONE);
		}
	}

	private static String tabTag(int position) {
		return "tab" + position;
	}

	private MyFragment currentFragment() {
		return (MyFragment) getSupportFragmentManager().findFragmentByTag(tabTag(currentTab));
	}

	/**
	 * 返回键交给当前标签页处理；联系人和信箱页回到缘分页
	 */
	@Override
	public void onBackPressed() {
		// Tabs 1 and 2 go back to tab 0; on tabs 0 and 3 the current fragment decides what back
		// does.
		if (currentTab == 1 || currentTab == 2) {
			showTab(0);
		} else {
			currentFragment().onBackPressed();
		}
	}

	public void onEventMainThread(ChangeTabEvent event) {
		// The event carries the tab index as a string; for example, "2" shows the mailbox.
		showTab(Integer.parseInt(event.getTab()));
	}

	/**
	 * 信箱未读数
	 */
	public void onEventMainThread(UpdateMsgCountEvent event) {
		setCount(msgCount, event.getCount());
	}

	/**
	 * 联系人未读数
	 */
	public void onEventMainThread(UpdateLinkmanMsgCountEvent event) {
		setCount(linkmanCount, event.getCount());
	}

	/**
	 * 有新动态：信箱标签上亮红点，打开信箱后消失
	 */
	public void onEventMainThread(UpdateNewThingRedDotEvent event) {
		if (getCurrentTabId() != 3000) {
			newThingDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 注册后补充资料的界面关闭了：重新取缘分会员
	 */
	public void onEventMainThread(RequestMemberInfoEvent event) {
		((YuanFenNewUiTabFragment) getSupportFragmentManager().findFragmentByTag(tabTag(0))).refresh();
	}

	private static void setCount(TextView view, int count) {
		view.setText(String.valueOf(count));
		// A count of 0 or less hides the badge; a count of 5 shows "5".
		view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		EventBusHelper.getDefault().unregister(this);
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
}
