/*
 * Stores the recommended-member list on YYApplication; this class only forwards the call.
 */
package com.app.util;

import com.app.YYApplication;
import com.app.model.UserBase;

import java.util.ArrayList;

/**
 * 注册后推荐给新用户打招呼的会员（红娘数据）
 */
public class RecommerRegMember {
	public static void setListRecommendRegMember(ArrayList<UserBase> list) {
		YYApplication.getInstance().setListRecommendRegMember(list);
	}
}
