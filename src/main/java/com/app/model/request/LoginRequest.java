/*
 * Builds the login payload from the caller's account, password, login type, uid and device id. The
 * constructor derives uid, verType and loginTimes from helpers instead of storing them as given.
 */
package com.app.model.request;

import android.text.TextUtils;

import com.app.util.JumpStrategy;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;

public class LoginRequest {
	private String account;
	private String password;
	private int loginType;
	/**
	 * This default of 0 is always overwritten by Tools.getVerType() in the constructor.
	 */
	private int verType = 0;
	private String uid;
	private int loginTimes;
	private String did;

	public LoginRequest(String account, String password, int loginType, String uid, String did) {
		super();
		this.account = account;
		this.password = password;
		this.loginType = loginType;
		try {
			// An empty or null uid falls back to the one stored for this account. Otherwise the
			// numeric uid has 1000000 subtracted, so "1000123" becomes "123".
			if (TextUtils.isEmpty(uid)) {
				this.uid = YYPreferences.getInstance().getSpecificUid(account);
			} else {
				this.uid = String.valueOf(Integer.parseInt(uid) - 1000000);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		this.verType = Tools.getVerType();
		// loginTimes is looked up per account, so two requests for different accounts can carry
		// different counts.
		this.loginTimes = JumpStrategy.getLoginTimes(account);
		this.did = did;
	}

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

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public int getVerType() {
		return verType;
	}

	public void setVerType(int verType) {
		this.verType = verType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getLoginTimes() {
		return loginTimes;
	}

	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}
}
