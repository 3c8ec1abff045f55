/*
 * Request body holding only the mobile number to verify.
 */
package com.app.model.request;

/**
 * 手机认证获取验证码
 */
public class GetVerifyCodeRequest {
	private String mobile;

	public GetVerifyCodeRequest(String mobile) {
		this.mobile = mobile;
	}
}
