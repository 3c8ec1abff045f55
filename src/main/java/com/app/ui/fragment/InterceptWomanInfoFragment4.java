/*
 * Supplies the income step to InterceptWomanInfoChoiceFragment: the items come from
 * pool.getShouru, and onChoose sends the chosen item's name, not its id, to callBack.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：月收入
 */
public class InterceptWomanInfoFragment4 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_income;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getShouru();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setIncome(item.getName());
	}
}
