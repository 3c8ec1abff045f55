package com.app.model;

import java.io.Serializable;

/**
 * 信箱中的一条
 */
public class MsgBox implements Serializable {
	private static final long serialVersionUID = 1L;
	private int itemType;
	private UserBase userBase;
	private int isShowMsgGuide;

	public int getItemType() {
		return itemType;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public int getIsShowMsgGuide() {
		return isShowMsgGuide;
	}
}
