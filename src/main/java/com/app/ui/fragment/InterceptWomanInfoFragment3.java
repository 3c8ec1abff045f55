/*
 * Supplies the height step to InterceptWomanInfoChoiceFragment: the items are the pool's heights,
 * and onChoose sends the chosen item's name, not its id, to callBack.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：身高
 */
public class InterceptWomanInfoFragment3 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_stature;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getHeight();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setStature(item.getName());
	}
}
