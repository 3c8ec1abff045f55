/*
 * Phone verification request body pairing the number with its SMS code and a mode code, fixed at
 * construction.
 */
package com.app.model.request;

/**
 * 手机认证
 */
public class VerifyPhoneRequest {
	private String mobile;
	/**
	 * 短信验证码
	 */
	private String code;
	/**
	 * 0 认证，1 换绑
	 */
	private int cmd;

	public VerifyPhoneRequest(String mobile, String code, int cmd) {
		this.mobile = mobile;
		this.code = code;
		this.cmd = cmd;
	}
}
