/*
 * Event posted when the member's profile changes; the flag tells whether the avatar changed too,
 * and the no-argument constructor leaves it false.
 */
package com.app.event;

/**
 * 资料改变
 */
public class ChangeInfoEvent {
	/**
	 * 头像也改了
	 */
	private boolean updateUserIcon;

	public ChangeInfoEvent() {
	}

	public ChangeInfoEvent(boolean updateUserIcon) {
		this.updateUserIcon = updateUserIcon;
	}

	public void setUpdateUserIcon(boolean updateUserIcon) {
		this.updateUserIcon = updateUserIcon;
	}
}
