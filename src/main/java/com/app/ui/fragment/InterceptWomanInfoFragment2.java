/*
 * Supplies the job step to InterceptWomanInfoChoiceFragment: the items are the pool's work list,
 * and onChoose sends the chosen item's name, not its id, to callBack.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：职业
 */
public class InterceptWomanInfoFragment2 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_job;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getWork();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setJob(item.getName());
	}
}
