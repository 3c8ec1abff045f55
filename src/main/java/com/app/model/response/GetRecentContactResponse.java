/*
 * Recent contact reply holding one list of Contact entries, a total count and the friend unread
 * count, all read-only.
 */
package com.app.model.response;

import com.app.model.Contact;

import java.util.ArrayList;

public class GetRecentContactResponse {
	private int totalCount;
	private ArrayList<Contact> listContact;
	private int friendMsgUnreadNum;

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<Contact> getListContact() {
		return listContact;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}
}
