/*
 * Result of one poll. It mixes message boxes and unread counts with the fields of a single push
 * item: text, title, URL, member, icon and recall links. Which of these fields matter depends on
 * type and msgType.
 */
package com.app.model.response;

import com.app.model.MsgBox;
import com.app.model.UserBase;

import java.util.ArrayList;

public class GetLoopMsgResponse {
	/**
	 * These two fields have the same names as the position fields sent in GetLoopMsgRequest.
	 */
	private String lastTime;
	private String lastMsgBoxId;
	private int tweetMsgUnreadNum;
	private int friendMsgUnreadNum;
	private ArrayList<MsgBox> listMsgBox;
	/**
	 * 5 为单条信
	 */
	private int type;
	private String newReplyMsg;
	private String text;
	private String title;
	private String url;
	/**
	 * A whole UserBase is included, so its photo and greeting flag come with the poll.
	 */
	private UserBase userBase;
	private int code;
	/**
	 * 透传类型
	 */
	private int msgType;
	private String iconUrl;
	private String recallClickUrl;
	private String recallLoadUrl;

	public String getLastTime() {
		return lastTime;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public int getType() {
		return type;
	}

	public String getNewReplyMsg() {
		return newReplyMsg;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public int getCode() {
		return code;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getRecallClickUrl() {
		return recallClickUrl;
	}

	public String getRecallLoadUrl() {
		return recallLoadUrl;
	}
}
