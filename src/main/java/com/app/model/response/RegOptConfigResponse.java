/*
 * Registration option reply with a checked flag and a privacy policy URL.
 */
package com.app.model.response;

public class RegOptConfigResponse {
	/**
	 * 0 未勾选
	 */
	private int isChecked;
	private String privacyPolicyUrl;

	public int getIsChecked() {
		return isChecked;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}
}
