/*
 * Event about the top message menu, carrying a close flag read through isClose.
 */
package com.app.event;

/**
 * 关闭顶部消息菜单
 */
public class NearbyMenuClose {
	private boolean close;

	public NearbyMenuClose(boolean close) {
		this.close = close;
	}

	public boolean isClose() {
		return close;
	}
}
