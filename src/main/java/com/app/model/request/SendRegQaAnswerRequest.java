/*
 * Request body for one registration answer; tag, answerId, userId and page are stored exactly as
 * passed, with no range checks.
 */
package com.app.model.request;

/**
 * 回答注册引导问答
 */
public class SendRegQaAnswerRequest {
	private String tag;
	private int answerId;
	/**
	 * 提问的会员
	 */
	private String userId;
	/**
	 * 第几题，从1开始
	 */
	private int page;

	public SendRegQaAnswerRequest(String tag, int answerId, String userId, int page) {
		this.tag = tag;
		this.answerId = answerId;
		this.userId = userId;
		this.page = page;
	}
}
