/*
 * Request body holding only the mobile number to look up.
 */
package com.app.model.request;

/**
 * 查询手机号绑定的账号，用于换绑
 */
public class FindBindNumRequest {
	private String mobile;

	public FindBindNumRequest(String mobile) {
		this.mobile = mobile;
	}
}
