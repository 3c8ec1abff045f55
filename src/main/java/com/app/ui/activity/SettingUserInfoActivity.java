/*
 * Shows the current user's id, account and password on an account-info screen, opens the password
 * screen when its row is tapped, and opens a dialog of build and configuration values after three
 * taps on a hint within about one second. The tap listener, a delayed reset task and the dialog
 * callbacks share the click counter and the show flag. The activity registers with the default
 * event bus in onCreate and unregisters in onDestroy, and any FinishActivityEvent received in
 * between closes it.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.FinishActivityEvent;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.model.YYNotification;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;

/**
 * @descrip 设置用户信息
 */
public class SettingUserInfoActivity extends YYBaseActivity {
	/**
	 * Counts taps in the current window; the delayed reset task and showing the dialog both set it
	 * back to 0.
	 */
	private int onClickCount = 0;
	/**
	 * Set when the tap count passes 2 and cleared right after the dialog opens, so it only lasts
	 * within a single tap handler.
	 */
	private boolean isShowConfig = false;
	
	@Override
	protected boolean canShowHeadMenu() {
		// With no current user the method returns true, so the menu is hidden only for a logged-in
		// user whose gender is 1.
		final User user = YYApplication.getInstance().getCurrentUser();
		/*用户性别为1时，不使用右上角菜单*/
		if(user!=null&&user.getGender()==1) {
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user_info_layout);
		// Needed for onEventMainThread to receive events; onDestroy removes the registration.
		EventBusHelper.getDefault().register(this);

		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext, "btnBack");
						finish();
					}
				});
		actionBarFragment.setTitleName(R.string.str_account_info);
		final YYApplication application = YYApplication.getInstance();
		User member = application.getCurrentUser();
		// With no current user, the three text views keep whatever text the layout gives them.
		if (member != null) {
			TextView settingUserInfoId = (TextView) findViewById(R.id.setting_user_info_id);
			settingUserInfoId.setText(member.getId());
			TextView settingUserinfoUsername = (TextView) findViewById(R.id.setting_userinfo_username);
			settingUserinfoUsername.setText(member.getAccount());

			TextView settingUserinfoPasswd = (TextView) findViewById(R.id.setting_userinfo_passwd);
			settingUserinfoPasswd.setText(member.getPassword());
		}

		LinearLayout modifyButton = (LinearLayout) findViewById(R.id.setting_userinfo_passwd_layout);
		modifyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "modifyPasswordClick");
				Intent intent = new Intent(mContext,
						SetPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		// 1秒内连续点击3次显示配置信息
		TextView tvHint = (TextView)findViewById(R.id.setting_userinfo_hint2);
		tvHint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first tap of a window schedules the reset, so the second is measured
				// from that tap. Taps at 0, 300 and 600 ms reach a count of 3 and open the dialog.
				// If the third tap comes at 1100 ms, the reset has already run, so that tap counts
				// as 1 in a new window.
				if(onClickCount==0){
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							isShowConfig = false;
							onClickCount = 0;
						}
					}, 1000);
				}
				onClickCount ++;
				if(onClickCount>2){
					isShowConfig = true;
				}
				
				if(isShowConfig){
					showConfigDialog();
					onClickCount = 0;
					isShowConfig = false;
				}
			}
		});
	}
	
	/**
	 * 显示配置信息
	 */
	private void showConfigDialog(){
		// These defaults are shown if the package lookup throws.
		String versionName = "";
		int versionCode = 0;
		try{
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName =pi.versionName;
			versionCode = pi.versionCode;
		}catch(Exception e){
			e.printStackTrace();
		}
		String hashString= Tools.getSignatures(YYApplication.getInstance(), "MD5");
		YYNotification notification = new YYNotification();
		notification.setNotifTitle(getString(R.string.app_new_name));
		// Each labelled value is joined to the next with a "<br>" separator.
		notification.setNotifMessage("渠道号："+YYApplication.getInstance().getFid()+"<br>发布日期："+YYApplication.getInstance().getReleaseDate()+"<br>版本号："+YYApplication.getInstance().getVersion()+"<br>versionName："+versionName+" versionCode： "+versionCode+"<br>签名MD5："+hashString+"<br>max_click："+YYApplication.getInstance().getProdcut()+"<br>包名："+getPackageName()+"<br>是否开启日志："+YYApplication.getInstance().isLogDebug()+"<br>版本类型："+YYApplication.getInstance().getBaseType()+"<br>服务器地址："+YYApplication.getInstance().getInterfaceUrlHost());
		notification.setNotifType(1);
		ArrayList<String> listButtonText = new ArrayList<String>();
		listButtonText.add(getString(R.string.str_ok));
		notification.setListButtonText(listButtonText);
		// Both the button and cancel clear the flag, but only the button path calls dismiss
		// itself.
		showNotificationDialog(notification,
				new NotificationDialog.IOnClikDialogButtonListener() {
					@Override
					public void OnClick(NotificationDialog dialog,
							YYNotification notification, View v,
							int buttonPosition) {
						isShowConfig = false;
						dialog.dismiss();
					}
					
					@Override
					public void onCancel(NotificationDialog dialog) {
						isShowConfig = false;
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从修改密码回来时显示新密码
		User member = YYApplication.getInstance().getCurrentUser();
		// onResume also runs right after onCreate, so on first start the password is set twice.
		if (member != null) {
			((TextView) findViewById(R.id.setting_userinfo_passwd)).setText(member.getPassword());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getDefault().unregister(this);
	}

	/**
	 * 接收关闭界面时要执行的事件
	 */
	public void onEventMainThread(FinishActivityEvent item) {
		// Any FinishActivityEvent on the default bus closes this screen, whatever the event holds.
		finish();
	}

}
