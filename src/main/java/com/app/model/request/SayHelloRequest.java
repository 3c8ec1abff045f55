/*
 * Greeting request body naming the target member and the source page code.
 */
package com.app.model.request;

public class SayHelloRequest {
	private String userId;
	/**
	 * 打招呼所在的页面
	 */
	private int from;

	public SayHelloRequest(String userId, int from) {
		this.userId = userId;
		this.from = from;
	}
}
