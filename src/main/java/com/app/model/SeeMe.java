/*
 * One visitor record: who visited and when, both read-only.
 */
package com.app.model;

/**
 * 来访记录
 */
public class SeeMe {
	private UserBase userBase;
	/**
	 * 来访时间
	 */
	private String time;

	public UserBase getUserBase() {
		return userBase;
	}

	public String getTime() {
		return time;
	}
}
