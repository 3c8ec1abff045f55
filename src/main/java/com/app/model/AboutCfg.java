/*
 * Read-only holder for the addresses of the security-center page and the help page.
 */
package com.app.model;

public class AboutCfg {
	/**
	 * 安全中心页面地址
	 */
	private String securityCenter;
	/**
	 * 帮助答疑页面地址
	 */
	private String helpAnswer;

	public String getSecurityCenter() {
		return securityCenter;
	}

	public String getHelpAnswer() {
		return helpAnswer;
	}
}
