/*
 * Reply carrying only a success code.
 */
package com.app.model.response;

public class SetReplyResponse {
	/**
	 * 1 成功
	 */
	private int isSucceed;

	public int getIsSucceed() {
		return isSucceed;
	}
}
