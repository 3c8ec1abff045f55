/*
 * Read-only reply wrapping one User object.
 */
package com.app.model.response;

import com.app.model.User;

/**
 * 会员资料（个人空间）
 */
public class UserInfoResponse {
	private User user;

	public User getUser() {
		return user;
	}
}
