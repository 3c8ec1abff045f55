/*
 * Gives home tabs one visibility hook that fires both when the view is first created unhidden and
 * whenever a hidden tab is shown again. isInit is cleared before the first call, so only that call
 * reports true. Analytics enter and leave events are paired in onResume and onPause, and
 * subclasses can turn them off.
 */
package com.yy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wbtech.ums.UmsAgent;

/**
 * 首页各标签页的基类：每次显示给用户时调用 onVisible，返回键先交给当前页
 */
public class MyFragment extends Fragment {
	/**
	 * Stays true until the first onVisible; it is not reset if the view is created again.
	 */
	private boolean isInit = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!isHidden()) {
			dispatchVisible();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Shown again after its view exists; a tab unhidden before onViewCreated is reported from
		// there instead.
		if (!hidden && getView() != null) {
			dispatchVisible();
		}
	}

	private void dispatchVisible() {
		// The flag is cleared before onVisible runs, so a second dispatch from inside the callback
		// already reports false.
		boolean first = isInit;
		isInit = false;
		onVisible(first);
	}

	/**
	 * @param isInit 是否第一次显示
	 */
	protected void onVisible(boolean isInit) {
	}

	/**
	 * 宿主收到返回键时调用
	 */
	public void onBackPressed() {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isTrace()) {
			UmsAgent.onCome(getActivity(), this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isTrace()) {
			UmsAgent.onLeave(getActivity());
		}
	}

	/**
	 * 是否统计本页的进入和离开
	 */
	protected boolean isTrace() {
		return true;
	}
}
