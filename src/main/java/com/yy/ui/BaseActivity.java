/*
 * Adds shared behaviour to each screen: page statistics on resume and pause, one reusable loading
 * dialog, a location client whose results go to the application's listeners, and URL building from
 * the application's interface host. onDestroy dismisses the dialog and stops location before the
 * activity goes away, so subclasses that override it must still call super.
 */
package com.yy.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.uninstall.UninstallObserver;
import com.yy.widget.LoadingDialog;

/**
 * 界面基类：加载框、定位、网页地址、页面统计
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Set in onCreate; null before then.
	 */
	protected Context mContext;
	private LoadingDialog loadingDialog;
	private LocationClient locationClient;
	private boolean isInitViewShowMenu = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * 子类在 onCreate 里直接调用，首次创建时 savedInstanceState 为 null
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same check guards onPause, so a subclass returning false drops both the enter and
		// the leave call.
		if (isTrace()) {
			UmsAgent.onCome(this, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isTrace()) {
			UmsAgent.onLeave(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so that no dialog window stays attached to the dying
		// activity.
		dismissLoadingDialog();
		stopLocation();
		super.onDestroy();
	}

	/**
	 * 是否统计本页的进入和离开
	 */
	protected boolean isTrace() {
		return true;
	}

	/**
	 * 本页是否可以显示顶部消息提示
	 */
	protected boolean canShowHeadMenu() {
		return isInitViewShowMenu;
	}

	/**
	 * 须在 super.onCreate 之前调用：false 时本页不显示顶部消息提示
	 */
	public void setIsInitViewShowMenu(boolean isInitViewShowMenu) {
		this.isInitViewShowMenu = isInitViewShowMenu;
	}

	public void showLoadingDialog(String msg) {
		// Skipped while finishing, since showing a dialog on a finishing activity can fail with a
		// bad window token.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		// One dialog is reused, so a second call only updates the message and does not stack
		// another window.
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 开始定位；结果交给 BaseApplication 上注册的 LocationUpdate
	 */
	public void startLocation() {
		// The client and its listener are created once; later calls only restart it.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					BaseApplication.getInstance().notifyLocationUpdate(location);
				}
			});
		}
		locationClient.start();
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * 启动卸载监听：卸载后上报或打开页面
	 */
	public void startUninstallObserver() {
		BaseApplication app = BaseApplication.getInstance();
		// All uninstall parameters come from the concrete application subclass.
		UninstallObserver.start(app.getAppDir(), app.getDestIp(), app.getDestReqHost(), app.getDestReqUrl(),
				app.isShowBrowser(), app.getBrowserUrl());
	}

	/**
	 * 释放界面里的图片并移除子控件
	 */
	public void destroyViewGroupAndGC(ViewGroup viewGroup) {
		if (viewGroup == null) {
			return;
		}
		// Recurses depth first, so nested groups are cleared before their parents, and unbinds
		// drawables on every child.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				destroyViewGroupAndGC((ViewGroup) child);
			}
			unbindDrawable(child);
		}
		unbindDrawable(viewGroup);
		// AdapterView does not support removeAllViews, so its children are left in place.
		if (!(viewGroup instanceof AdapterView)) {
			viewGroup.removeAllViews();
		}
		System.gc();
	}

	private void unbindDrawable(View view) {
		Drawable background = view.getBackground();
		if (background != null) {
			// Clearing the callback stops the drawable from holding a reference back to the view.
			background.setCallback(null);
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
	}

	/**
	 * 是否加载话费支付白名单页；本应用不接话费支付
	 */
	public boolean isLoadWhiteList() {
		return false;
	}

	/**
	 * 接口域名加路径
	 * @param isFormat 是否加上平台参数
	 */
	public String assemblyUrl(String path, boolean isFormat) {
		String url = BaseApplication.getInstance().getInterfaceUrlHost() + path;
		// Plain concatenation: the host must end, or the path begin, with the separator the server
		// expects.
		return isFormat ? urlFormat(true, url) : url;
	}

	/**
	 * 给网页地址加上平台参数
	 * @param isFormatHost 是否本应用接口域名下的地址，是则加全部参数
	 */
	public String urlFormat(boolean isFormatHost, String url) {
		return BaseApplication.getInstance().getUrlPlatformInfo(isFormatHost, url);
	}

	/**
	 * 加载框换成结果提示（图标加文字），稍后自己关闭
	 */
	public void onCompleteLoadingDialog(String msg, Drawable icon) {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		// Uses the same dialog as showLoadingDialog, so a running load turns into its result
		// message in place.
		loadingDialog.showComplete(msg, icon);
	}
}
