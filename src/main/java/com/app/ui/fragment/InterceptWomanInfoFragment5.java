/*
 * Supplies the hobby step to InterceptWomanInfoChoiceFragment: the items come from
 * pool.getInterset, and onChoose sends the chosen item's name, not its id, to callBack.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：兴趣爱好
 */
public class InterceptWomanInfoFragment5 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_hobby;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getInterset();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setHobby(item.getName());
	}
}
