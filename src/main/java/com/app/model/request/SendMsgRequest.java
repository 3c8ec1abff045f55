/*
 * Request body with the target member id and the message text, stored unchanged.
 */
package com.app.model.request;

/**
 * 给一个会员发消息
 */
public class SendMsgRequest {
	private String userId;
	private String content;

	public SendMsgRequest(String userId, String content) {
		this.userId = userId;
		this.content = content;
	}
}
