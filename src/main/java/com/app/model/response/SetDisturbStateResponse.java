/*
 * Reply carrying only a message string.
 */
package com.app.model.response;

public class SetDisturbStateResponse {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
