/*
 * Mutable carrier for one polled message on its way to the notification bar: message rows, a
 * single row, reply text, title, body, type codes, target urls, sender info and icon. Fields are
 * filled through setters; only the row list, title and text can be read back here.
 */
package com.app.model;

import java.util.ArrayList;

/**
 * 轮询到的消息，交给通知栏显示
 */
public class PushMsg {
	/**
	 * The list and the single msgBox are separate fields; setting one does not change the other.
	 */
	private ArrayList<MsgBox> listMsgBox;
	private MsgBox msgBox;
	private String newReplyMsg;
	private String text;
	private String title;
	private int type;
	private String url;
	private UserBase userBase;
	private int code;
	private int msgType;
	private String iconUrl;
	private String recallClickUrl;
	private String recallLoadUrl;

	/**
	 * The given list reference is kept, so later changes to the caller's list show here too.
	 */
	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

	public void setMsgBox(MsgBox msgBox) {
		this.msgBox = msgBox;
	}

	public void setNewReplyMsg(String newReplyMsg) {
		this.newReplyMsg = newReplyMsg;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setRecallClickUrl(String recallClickUrl) {
		this.recallClickUrl = recallClickUrl;
	}

	public void setRecallLoadUrl(String recallLoadUrl) {
		this.recallLoadUrl = recallLoadUrl;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}
}
