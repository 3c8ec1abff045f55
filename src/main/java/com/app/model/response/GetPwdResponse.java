/*
 * Password recovery reply holding a description and the SMS details, all read-only strings.
 */
package com.app.model.response;

public class GetPwdResponse {
	private String description;
	/**
	 * 接收找回密码短信的号码
	 */
	private String number;
	/**
	 * 短信内容
	 */
	private String content;

	public String getDescription() {
		return description;
	}

	public String getNumber() {
		return number;
	}

	public String getContent() {
		return content;
	}
}
