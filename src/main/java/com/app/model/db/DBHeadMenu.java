/*
 * Builds and handles the tips shown in the top message menu. Tool.getList builds the entries from
 * the application's last-close time and the stored visitor count. Tool.close records the time that
 * getList checks, and Tool.click maps an entry's type to the page HomeActivity should open.
 */
package com.app.model.db;

import android.content.Context;
import android.content.Intent;

import com.app.R;
import com.app.YYApplication;
import com.app.constants.ViewFromConstants;
import com.app.ui.activity.HomeActivity;
import com.app.util.cache.YYPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部消息菜单的一条
 */
public class DBHeadMenu {
	/**
	 * 显示的文字，type 1 时含未读数的格式符
	 */
	private String text;
	/**
	 * 1 未读消息，2 访客，其他为通知
	 */
	private int typeInt;

	public DBHeadMenu(String text, int typeInt) {
		this.text = text;
		this.typeInt = typeInt;
	}

	public String getText() {
		return text;
	}

	public int getTypeInt() {
		return typeInt;
	}

	public static class Tool {
		/**
		 * 关闭后多久内不再显示（毫秒）
		 */
		private static final long CLOSE_TIME = 60 * 60 * 1000;

		/**
		 * 要显示的提示：未读信（没有未读时不显示）和新访客；刚关闭过时为空
		 */
		public static List<DBHeadMenu> getList() {
			YYApplication app = YYApplication.getInstance();
			List<DBHeadMenu> list = new ArrayList<DBHeadMenu>();
			// A close time of zero means the menu was never closed. Example: closed 30 minutes ago
			// gives 1,800,000 ms, below the 3,600,000 ms window, so an empty list is returned.
			if (app.getLastCloseHeadMenu() != 0 && System.currentTimeMillis() - app.getLastCloseHeadMenu() < CLOSE_TIME) {
				return list;
			}
			// Added with no further check, so once the close window has passed the list always has
			// at least this entry.
			list.add(new DBHeadMenu(app.getString(R.string.head_menu_message), 1));
			String visitorNum = YYPreferences.getInstance().getVisitorNum();
			// This is a string comparison, so a null count or "00" still adds the visitor entry;
			// only exactly "0" skips it.
			if (!"0".equals(visitorNum)) {
				list.add(new DBHeadMenu(app.getString(R.string.head_menu_visitor, visitorNum), 2));
			}
			return list;
		}

		public static void close() {
			YYApplication.getInstance().setLastCloseHeadMenu(System.currentTimeMillis());
		}

		/**
		 * 回首页：未读信打开信箱，访客打开我的空间
		 */
		public static void click(Context context, DBHeadMenu headMenu) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("from", headMenu.getTypeInt() == 1 ? ViewFromConstants.FROM_SHOW_MESSAGE
					: ViewFromConstants.FROM_MY_SPACE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
}
