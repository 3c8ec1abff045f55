/*
 * Holds the poll interval for nearby posts as a long.
 */
package com.app.model;

public class UGCCfg {
	/**
	 * 附近动态轮询间隔（秒）
	 */
	private long ugcLoopTime;

	public long getUgcLoopTime() {
		return ugcLoopTime;
	}
}
