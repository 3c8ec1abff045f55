/*
 * Request body for a registration code; MobileRegRequest also carries a dynamicPassword value.
 */
package com.app.model.request;

/**
 * 获取注册验证码
 */
public class GetRegVerifyCodeRequest {
	private String mobile;
	/**
	 * 动态密码：获取验证码时生成的随机串，注册时一并带回
	 */
	private String dynamicPassword;

	public GetRegVerifyCodeRequest(String mobile, String dynamicPassword) {
		this.mobile = mobile;
		this.dynamicPassword = dynamicPassword;
	}
}
