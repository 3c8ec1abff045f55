/*
 * One message in a conversation, with its text and a flag for who sent it.
 */
package com.app.model;

/**
 * 会话里的一条消息
 */
public class ChatMsg {
	private String text;
	/**
	 * 1 为自己发的
	 */
	private int isSelf;

	public String getText() {
		return text;
	}

	public int getIsSelf() {
		return isSelf;
	}
}
