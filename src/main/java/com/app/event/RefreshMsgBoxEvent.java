/*
 * Event asking the mailbox list to reload; setRead tells whether marking messages as read caused
 * it.
 */
package com.app.event;

/**
 * 刷新信箱列表
 */
public class RefreshMsgBoxEvent {
	/**
	 * 因标记已读而刷新
	 */
	private boolean setRead;

	public boolean isSetRead() {
		return setRead;
	}

	public RefreshMsgBoxEvent(boolean setRead) {
		this.setRead = setRead;
	}
}
