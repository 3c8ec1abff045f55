/*
 * Request body holding only the text of the new tweet.
 */
package com.app.model.request;

/**
 * 发布动态
 */
public class SendTweetRequest {
	private String content;

	public SendTweetRequest(String content) {
		this.content = content;
	}
}
