/*
 * Reply holding one conversation's messages as a list of ChatMsg.
 */
package com.app.model.response;

import com.app.model.ChatMsg;

import java.util.ArrayList;

/**
 * 会话里的消息，早的在前；发消息也回这个
 */
public class GetMsgListResponse {
	private ArrayList<ChatMsg> listMsg;

	public ArrayList<ChatMsg> getListMsg() {
		return listMsg;
	}
}
