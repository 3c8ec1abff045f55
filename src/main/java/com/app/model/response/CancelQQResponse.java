/*
 * Reply with a success code and a message text.
 */
package com.app.model.response;

public class CancelQQResponse {
	/**
	 * 1 成功
	 */
	private int isSucceed;
	private String msg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}
}
