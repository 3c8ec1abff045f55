package com.app.ui.fragment;

import com.app.YYApplication;
import com.app.model.Area;
import com.app.model.User;
import com.yy.ui.fragment.MyFragment;

/**
 * 首页缘分标签页
 */
public class YuanFenNewUiTabFragment extends MyFragment {
	/**
	 * 缘分推荐的地区：当前用户所在省，没有时为 ""（不限）
	 */
	public static String getYFArea() {
		User user = YYApplication.getInstance().getCurrentUser();
		Area area = user == null ? null : user.getArea();
		return area == null || area.getProvinceName() == null ? "" : area.getProvinceName();
	}
}
