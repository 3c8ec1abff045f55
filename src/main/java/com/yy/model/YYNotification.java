/*
 * Plain holder for a notification dialog's title, message, type and button labels. The button list
 * is stored as given, not copied, and every field starts as null or 0.
 */
package com.yy.model;

import java.util.ArrayList;

/**
 * 通知对话框的内容
 */
public class YYNotification {
	private String notifTitle;
	private String notifMessage;
	private int notifType;
	private ArrayList<String> listButtonText;

	public String getNotifTitle() {
		return notifTitle;
	}
	public String getNotifMessage() {
		return notifMessage;
	}
	public void setNotifTitle(String notifTitle) {
		this.notifTitle = notifTitle;
	}

	public void setNotifMessage(String notifMessage) {
		this.notifMessage = notifMessage;
	}

	public void setNotifType(int notifType) {
		this.notifType = notifType;
	}

	public void setListButtonText(ArrayList<String> listButtonText) {
		this.listButtonText = listButtonText;
	}

	public ArrayList<String> getListButtonText() {
		return listButtonText;
	}
}
