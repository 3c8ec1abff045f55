/*
 * Holds one message box as JSON text; the no-argument constructor leaves it null.
 */
package com.app.model.db;

/**
 * 存在会员自己的数据库里的一条信箱，id 为信箱 id
 */
public class DBMsgBox {
	/**
	 * 整条 MsgBox 的 JSON
	 */
	private String msgBox;

	public DBMsgBox() {
	}

	public DBMsgBox(String msgBox) {
		this.msgBox = msgBox;
	}

	public String getMsgBox() {
		return msgBox;
	}
}
