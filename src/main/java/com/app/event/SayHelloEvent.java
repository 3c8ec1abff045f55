package com.app.event;

/**
 * 打招呼结果
 */
public class SayHelloEvent {
	private String userId;
	private int position;
	/**
	 * 是否成功
	 */
	private boolean sayHello;

	public String getUserId() {
		return userId;
	}

	public int getPosition() {
		return position;
	}

	public boolean isSayHello() {
		return sayHello;
	}
}
