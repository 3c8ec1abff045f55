/*
 * Event carrying the new unread count for contacts, fixed when the event is built.
 */
package com.app.event;

/**
 * 更新联系人未读数
 */
public class UpdateLinkmanMsgCountEvent {
	/**
	 * 好友未读消息数
	 */
	private int count;

	public UpdateLinkmanMsgCountEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
