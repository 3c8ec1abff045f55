/*
 * Recent-contact entry that wraps only the contact's base member info.
 */
package com.app.model;

/**
 * 最近联系人
 */
public class Contact {
	private UserBase userBase;

	public UserBase getUserBase() {
		return userBase;
	}
}
