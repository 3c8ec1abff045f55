/*
 * Serializable mailbox row, either a conversation with one member or a folder for one kind of
 * message, as itemType tells. Most fields are read-only; itemType and unreadNum can be changed
 * locally, for example by setting unreadNum to 0 after the row is read.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 信箱中的一条：与一个会员的会话，或一类消息的信夹
 */
public class MsgBox implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * 1 招呼信夹，2 会话，5 新鲜事，6 问答电台
	 */
	private int itemType;
	private UserBase userBase;
	private int isShowMsgGuide;
	/**
	 * 最后一条消息
	 */
	private String text;
	/**
	 * 最后一条消息的时间 yyyy-MM-dd HH:mm:ss
	 */
	private String time;
	/**
	 * 最后一条消息的id，越新越大，按它排序
	 */
	private long msgId;
	/**
	 * Count of unread messages in this row; it is a plain int, and no lower bound is checked.
	 */
	private int unreadNum;
	/**
	 * 1 为只有对方打的招呼
	 */
	private int isSayHello;

	public String getId() {
		return id;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public int getIsShowMsgGuide() {
		return isShowMsgGuide;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}

	public long getMsgId() {
		return msgId;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public int getIsSayHello() {
		return isSayHello;
	}
}
