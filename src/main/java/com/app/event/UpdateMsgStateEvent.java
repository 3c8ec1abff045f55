/*
 * Event signalling a message state change, carrying one boolean value.
 */
package com.app.event;

/**
 * 消息状态变化
 */
public class UpdateMsgStateEvent {
	private boolean temp;

	public UpdateMsgStateEvent(boolean temp) {
		this.temp = temp;
	}

	public boolean getTemp() {
		return temp;
	}
}
