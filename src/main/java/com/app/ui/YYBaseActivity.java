/*
 * Base activity shared by the app's screens, with helpers for the login check, version check, web
 * pages, the top message bar, notification dialogs, re-login and a standard title bar. Picture
 * dialogs go through a runtime permission check. The dialog is parked in a field while the
 * dispatcher asks for camera and storage. When both are granted, needs() shows it, and a denial
 * drops it.
 */
package com.app.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.FinishActivityEvent;
import com.app.model.db.DBHeadMenu;
import com.app.model.response.CheckVersionResponse;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.HeadMenuView;
import com.yy.model.YYNotification;
import com.yy.ui.BaseActivity;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.widget.NotificationDialog;
import com.yy.widget.InsertPictureDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 应用里所有界面的基类
 */
@RuntimePermissions
public class YYBaseActivity extends BaseActivity {

	/**
	 * 是否已有登录用户
	 */
	public boolean isCheckCurrentMember() {
		return YYApplication.getInstance().getCurrentUser() != null;
	}

	/**
	 * 检查新版本；有新版本时记下，设置页显示更新
	 */
	public void isCheckVersion() {
		RequestApiData.getInstance().checkVersion(CheckVersionResponse.class, new NewHttpResponeCallBack.SimpleImpl() {
			@Override
			public void onSuccess(String apiName, Object object) {
				// Only a CheckVersionResponse whose isUpdate is 1 is stored; failures and other
				// values leave the application's earlier state as it was.
				if (object instanceof CheckVersionResponse && ((CheckVersionResponse) object).getIsUpdate() == 1) {
					YYApplication application = YYApplication.getInstance();
					application.setCheckVersionResponse((CheckVersionResponse) object);
					application.setNewVersion(true);
				}
			}
		});
	}

	/**
	 * 打开网页
	 */
	public void showWebViewActivity(String url, String title) {
		showWebViewActivity(url, title, null);
	}

	/**
	 * 等拍照和存储权限的图片对话框
	 */
	private InsertPictureDialog pendingPictureDialog;

	/**
	 * 取得拍照和存储权限后显示图片对话框
	 */
	private void showPictureDialog(InsertPictureDialog dialog) {
		// The dialog is held only until the permission answer: needs() shows and clears it, and
		// denied() clears it. A second request before the answer replaces the first dialog. The
		// dispatcher calls needs() at once when both permissions are already granted; otherwise it
		// asks the user and the answer comes back through onRequestPermissionsResult.
		pendingPictureDialog = dialog;
		YYBaseActivityPermissionsDispatcher.needsWithPermissionCheck(this);
	}

	@NeedsPermission({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
	public void needs() {
		if (pendingPictureDialog != null) {
			pendingPictureDialog.show(getSupportFragmentManager(), "insertPicture");
			pendingPictureDialog = null;
		}
	}

	@OnShowRationale({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
	public void showRationale(PermissionRequest request) {
		// The rationale step asks again straight away, without showing any explanation.
		request.proceed();
	}

	@OnPermissionDenied({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
	public void denied() {
		pendingPictureDialog = null;
		Tools.showToast(R.string.insert_picture_no_permission);
	}

	@OnNeverAskAgain({ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })
	public void neverAskAgain() {
		// A permanent refusal is handled like a single denial: the pending dialog is dropped and
		// the same toast is shown.
		denied();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result is what lets the dispatcher call needs() or denied(); without it
		// the parked dialog would never be shown.
		YYBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	private HeadMenuView headMenuView;

	/**
	 * 在 layout 里显示顶部消息提示：未读信数和新访客
	 */
	public void setHeadMenuLinear(LinearLayout layout) {
		if (!canShowHeadMenu()) {
			return;
		}
		// The view is created and added only once per activity; later calls just refresh its
		// contents, so repeated calls never add a second bar.
		if (headMenuView == null) {
			headMenuView = new HeadMenuView(this);
			layout.addView(headMenuView);
		}
		// The unread count arrives later through the database callback, which then fills the bar
		// with that count and the head menu list.
		YouYuanDb.getInstance().getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
			@Override
			public void callBack(Integer count) {
				headMenuView.showHeadMenu(count, DBHeadMenu.Tool.getList());
			}
		});
	}

	/**
	 * 顶部消息提示区的高度
	 */
	public void initTopMenuHeight(LinearLayout layout) {
		layout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.head_menu_height);
		layout.requestLayout();
	}

	/**
	 * 关掉顶部消息提示，一段时间内不再显示
	 */
	public void closeHeadMenuHome() {
		if (headMenuView != null) {
			headMenuView.setVisibility(View.GONE);
		}
		DBHeadMenu.Tool.close();
	}

	/**
	 * 显示通知对话框，按钮文字取自 notification
	 */
	public void showNotificationDialog(YYNotification notification, NotificationDialog.IOnClikDialogButtonListener listener) {
		NotificationDialog dialog = NotificationDialog.newInstance(notification);
		dialog.setListButtonText(notification.getListButtonText(), listener);
		dialog.show(getSupportFragmentManager(), "notification");
	}

	/**
	 * 换账号：打开登录页，关掉本界面和已打开的界面（首页、设置等）
	 */
	public void restartLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Login is started before the other screens and this one finish, so a screen is already
		// open when they close.
		EventBusHelper.getDefault().post(new FinishActivityEvent());
		finish();
	}

	/**
	 * 全局界面关闭事件（换账号、注销账号时）：注册了事件总线的界面关掉
	 */
	public void onEventMainThread(FinishActivityEvent event) {
		finish();
	}

	/**
	 * 打开网页
	 *
	 * @param from 来源，随 Intent 带给网页页面
	 */
	public void showWebViewActivity(String url, String title, String from) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra(WebViewActivity.KEY_URL, url);
		intent.putExtra(WebViewActivity.KEY_TITLE, title);
		intent.putExtra("from", from);
		startActivity(intent);
	}

	/**
	 * 拍照或从相册选一张图片，裁成正方形头像
	 */
	public void showInsertCropHeadImageDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener) {
		// true asks for the square crop, false for a plain single pick, and the int overload for
		// multiple pictures; all three wait on the same permission check.
		showPictureDialog(InsertPictureDialog.newInstance(true, listener));
	}

	/**
	 * 拍照或从相册选一张图片
	 */
	public void showInsertSinglePictureDialog(InsertPictureDialog.InsertionPictureOnFinishListener listener) {
		showPictureDialog(InsertPictureDialog.newInstance(false, listener));
	}

	/**
	 * 从相册选多张图片，最多 max 张
	 */
	public void showInsertMultiplePictureDialog(int max, InsertPictureDialog.InsertionMultiplePictureOnFinishListener listener) {
		showPictureDialog(InsertPictureDialog.newInstance(max, listener));
	}

	/**
	 * 放上本页的布局（含 action_bar_fragment），标题栏显示 titleId，左按钮返回
	 */
	protected void setContentView(int layoutId, int titleId) {
		setContentView(layoutId);
		// The layout must contain a fragment with the id action_bar_fragment, since the title and
		// back button are set on it directly.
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
