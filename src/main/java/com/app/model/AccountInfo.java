/*
 * Mutable holder for one locally saved login; every field has a plain getter and setter with no
 * checks, so null or empty values pass through unchanged.
 */
package com.app.model;

/**
 * 本地保存的登录账号
 */
public class AccountInfo {
	private String account;
	/**
	 * The password is held exactly as given; no hashing or encoding happens in this class.
	 */
	private String password;
	/**
	 * 本地账号库按它存取
	 */
	private String memberId;
	/**
	 * 保存时间，账号列表按它倒序
	 */
	private String time;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
