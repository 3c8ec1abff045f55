/*
 * Supplies the like-type step to InterceptWomanInfoChoiceFragment: the items are the pool's like
 * types, and onChoose parses the chosen id as an int for callBack, so "3" becomes 3.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 补充资料：最在意对方哪一类条件
 */
public class InterceptWomanInfoFragment22 extends InterceptWomanInfoChoiceFragment {
	@Override
	protected int getTitle() {
		return R.string.intercept_step_like_type;
	}

	@Override
	protected ArrayList<IdNamePair> getItems(YYDataPool pool) {
		return pool.getLikeTypes();
	}

	@Override
	protected void onChoose(IdNamePair item) {
		callBack.setLikeType(Integer.parseInt(item.getId()));
	}
}
