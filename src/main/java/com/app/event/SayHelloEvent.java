/*
 * Result of greeting a member, carrying who was greeted, whether it worked and the row position,
 * so the receiving list can update that single row. All three values are fixed at construction.
 */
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

	/**
	 * @param position 会员在打开个人空间的列表里的位置
	 */
	public SayHelloEvent(String userId, int position, boolean sayHello) {
		this.userId = userId;
		this.position = position;
		this.sayHello = sayHello;
	}
}
