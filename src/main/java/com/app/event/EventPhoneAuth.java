/*
 * Event for a successful phone verification, carrying the verified number.
 */
package com.app.event;

/**
 * 手机认证成功
 */
public class EventPhoneAuth {
	private String phone;

	public EventPhoneAuth(String phone) {
		this.phone = phone;
	}
}
