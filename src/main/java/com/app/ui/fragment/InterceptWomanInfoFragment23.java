/*
 * Supplies the option step to InterceptWomanInfoChoiceFragment: its items depend on the like type
 * stored on the current user's CareAbout, and onChoose sends the chosen id, parsed as an int, to
 * callBack.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：上一步所选那类条件下希望对方怎样
 */
public class InterceptWomanInfoFragment23 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_option;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getOptions(likeType());
	}

	/**
	 * 上一步（InterceptWomanInfoFragment22）选的类别，存在当前会员的 CareAbout 上
	 */
	private int likeType() {
		CareAbout careAbout = YYApplication.getInstance().getCurrentUser().getCareAbout();
		// With no CareAbout yet, the pool is asked for the options of type 0.
		return careAbout == null ? 0 : careAbout.getType();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setOption(Integer.parseInt(item.getId()));
	}
}
