/*
 * Reply carrying only a message string for the log-off call.
 */
package com.app.model.response;

public class LogOffResponse {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
