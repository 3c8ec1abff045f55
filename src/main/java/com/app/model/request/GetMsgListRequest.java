/*
 * Request body naming the member whose conversation is wanted.
 */
package com.app.model.request;

/**
 * 与一个会员的会话
 */
public class GetMsgListRequest {
	private String userId;

	public GetMsgListRequest(String userId) {
		this.userId = userId;
	}
}
