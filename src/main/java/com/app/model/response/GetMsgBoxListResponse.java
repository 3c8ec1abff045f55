/*
 * Message box list reply that also carries the paging position, the friend unread count and one
 * Advert in recallTopicView; every field is read-only.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.MsgBox;

import java.util.ArrayList;

public class GetMsgBoxListResponse {
	private String lastTime;
	private String lastMsgBoxId;
	private int friendMsgUnreadNum;
	private Advert recallTopicView;
	private ArrayList<MsgBox> listMsgBox;

	public String getLastTime() {
		return lastTime;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public Advert getRecallTopicView() {
		return recallTopicView;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}
}
