/*
 * Event carrying the mailbox unread letter count, fixed at construction.
 */
package com.app.event;

/**
 * 更新信箱未读数
 */
public class UpdateMsgCountEvent {
	/**
	 * 未读信数
	 */
	private int count;

	public UpdateMsgCountEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
