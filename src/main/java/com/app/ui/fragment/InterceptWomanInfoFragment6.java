/*
 * Supplies the character step to InterceptWomanInfoChoiceFragment: the items are the pool's
 * character list, and onChoose sends the chosen item's name, not its id, to callBack.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：性格
 */
public class InterceptWomanInfoFragment6 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_character;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getCharacter();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setCharacter(item.getName());
	}
}
