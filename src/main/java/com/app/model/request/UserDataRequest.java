/*
 * Request body naming a single member by id.
 */
package com.app.model.request;

public class UserDataRequest {
	private String userId;

	public UserDataRequest(String userId) {
		this.userId = userId;
	}
}
