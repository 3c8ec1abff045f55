package com.app.model.db;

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

	public String getText() {
		return text;
	}

	public int getTypeInt() {
		return typeInt;
	}
}
